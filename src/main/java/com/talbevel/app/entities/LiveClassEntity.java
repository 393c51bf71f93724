/*
 * Reads live-class rows from the local database with ApplicationUtil.selectListFromQuery and turns
 * each result row into a LiveClassesBean. Each result row is a list of strings indexed by its
 * position in the SELECT list, so every get(n) below is tied to the column order of the query
 * built just above it. The list methods for students and teachers put extra header beans into the
 * returned list whenever the day (and, for teachers, the block) changes between consecutive rows.
 * The detail methods return a single bean or null. Values passed in by callers go through
 * escapeSql before they are concatenated into the SQL text.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.LiveClassesBean;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class LiveClassEntity {

	/**
	 * Held only to be handed to ApplicationUtil.selectListFromQuery on every query this class
	 * runs.
	 */
	Context context;

	public LiveClassEntity(Context context) {
		this.context = context;
	}

	// Doubles single quotes so the value stays inside its quoted SQL literal.
	private static String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien, so the quote no longer ends the literal early. A null
		// stays null, and Java string concatenation then writes the four characters null into the
		// query text.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds the student timeline: a flat list in which header beans (date plus the placeholder
	 * block name) come before the row beans of each new day. The query depends on which of
	 * topic_id and block_unique_id are non-null. Each result row then produces one bean, and a
	 * header bean goes before it when its day differs from the previous row's day. The list is
	 * empty, never null, when the query returns nothing.
	 */
	public ArrayList<LiveClassesBean> getAllLiveClassesListForStudent(
			String course_id, String topic_id, String block_unique_id) {

		ArrayList<LiveClassesBean> liveClassesList = new ArrayList<LiveClassesBean>();

		String query;

		// The most specific case. It filters on course, topic and one block, and sorts ascending.
		// The other branches sort newest first.
		if (topic_id != null && block_unique_id != null) {

			// Columns: 0 id, 1 name, 2 course id, 3 start timestamp, 4 duration, 5 teacher id (not
			// read), 6 block id, 7 topic id, 8 training join url, 9 course name, 10 isAttendee, 11
			// and 12 teacher first and last name, 13 timeout, 14 attendee join url. The inner
			// joins on participant, blocks and topic drop trainings whose teacher, block or topic
			// is missing locally. The left joins keep trainings that have no course or attendee
			// row. The subquery turns block_unique_id into a block_server_id within the same
			// course and topic.
			query = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url"
					+ " from training_data td left join course c "
					+ "on (td.course_server_id = c.course_server_id) "
					+ "join participant p on (p.participant_server_id=td.teacher_id) "
					+ "left join training_attendees ta on (ta.training_server_id =td.training_server_id) "
					+ "join blocks b on(b.block_server_id=td.block_id) "
					+ "join topic t on(t.topic_server_id=td.topic_id) "
					+ "where td.training_course_id= '"
					+ escapeSql(course_id)
					+ " ' and td.topic_id= '"
					+ escapeSql(topic_id)
					+ "' and td.block_id= (Select block_server_id from blocks where block_unique_id= '"
					+ escapeSql(block_unique_id)
					+ "' and course_server_id= '"
					+ escapeSql(course_id)
					+ "' and topic_server_id= '"
					+ escapeSql(topic_id)
					+ "') order by td.training_start_time ASC";
		} else {
			// Topic filter without a block. Here the course is matched on td.course_server_id,
			// while the first branch matches td.training_course_id.
			if (topic_id != null) {

				query = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url"
						+ " from training_data td left join course c "
						+ "on (td.course_server_id = c.course_server_id) "
						+ "join participant p on (p.participant_server_id=td.teacher_id) "
						+ "left join training_attendees ta on (ta.training_server_id =td.training_server_id) "
						+ "where td.course_server_id= '"
						+ escapeSql(course_id) + " ' and td.topic_id= '" + escapeSql(topic_id)
						+ "' order by td.training_start_time DESC ";

			} else {
				// course_id is dereferenced here, so this path needs a non-null course_id. The
				// value "-1", in any letter case, selects every training without a course filter.
				if (course_id.equalsIgnoreCase("-1")) {

					query = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.join_url , c.full_name , td.isAttendee,p.first_name,p.last_name, td.timeout_time , ta.join_url"
							+ " from training_data td left join course c on (td.course_server_id = c.course_server_id) "
							+ "join participant p on (p.participant_server_id=td.teacher_id) "
							+ "left join training_attendees ta on (ta.training_server_id =td.training_server_id) "
							+ "order by td.training_start_time DESC";

				} else {

					query = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time , ta.join_url"
							+ " from training_data td left join course c on (td.course_server_id = c.course_server_id) "
							+ "join participant p on (p.participant_server_id=td.teacher_id) "
							+ "left join training_attendees ta on (ta.training_server_id =td.training_server_id) "
							+ "where td.course_server_id= '" + escapeSql(course_id) + " ' order by td.training_start_time DESC";

				}
			}

		}

		// Each inner list holds the column values of one row as strings, in the SELECT order shown
		// above.
		ArrayList<ArrayList<String>> trainingList = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		// Both a null result and an empty result lead to an empty returned list.
		if (trainingList != null) {
			if (trainingList.size() > 0) {
				for (int i = 0; i < trainingList.size(); i++) {
					// The first row with a usable start time always opens the first day group. No
					// previous row exists to compare against.
					if (i == 0) {
						if (trainingList.get(0).get(3) != null
								&& trainingList.get(0).get(3).length() > 0
								&& !trainingList.get(0).get(3)
										.equalsIgnoreCase("Null")) {

							LiveClassesBean liveClassesObj = new LiveClassesBean();
							liveClassesObj
									.setLiveClassHeaderDate(ApplicationUtil
											.getInstance()
											.getDateTimeFromTimeStamp(
													trainingList.get(0).get(3),
													"EEEE, dd MMM"));
							// The student header carries a fixed placeholder block name. The
							// teacher list uses the real block name from the query.
							liveClassesObj.setLiveClassBlockName("Block Name");

							// The header's timestamp is whatever
							// ApplicationUtil.getMidMoringTimeStamp returns for the parsed start
							// time. The row beans keep the raw string instead. Long.parseLong
							// throws NumberFormatException if column 3 is not a plain integer.
							liveClassesObj.setDate_in_timestamp(ApplicationUtil.getMidMoringTimeStamp(
									Long.parseLong(trainingList.get(i).get(3))));

							liveClassesList.add(liveClassesObj);
						}
					} else {
						if (i > 0 && i < trainingList.size()) {
							// A header is considered only when both this row and the previous row
							// have a start time that is present and not the text "null". If the
							// previous row lacks one, no header is added here, even on a day
							// change.
							if (trainingList.get(i).get(3) != null
									&& trainingList.get(i).get(3).length() > 0
									&& !trainingList.get(i).get(3)
											.equalsIgnoreCase("Null")) {
								if (trainingList.get(i - 1).get(3) != null
										&& trainingList.get(i - 1).get(3)
												.length() > 0
										&& !trainingList.get(i - 1).get(3)
												.equalsIgnoreCase("Null")) {

									// Days are compared as formatted strings, so rows that share a
									// weekday, day and month form one group. Example: starts
									// formatted as "Monday, 03 Jun", "Monday, 03 Jun", "Tuesday,
									// 04 Jun" give headers before rows 0 and 2 only. The pattern
									// has no year, so only the weekday separates equal day-months
									// in different years.
									if (!ApplicationUtil
											.getInstance()
											.getDateTimeFromTimeStamp(
													trainingList.get(i).get(3),
													"EEEE, dd MMM")
											.equalsIgnoreCase(
													ApplicationUtil
															.getInstance()
															.getDateTimeFromTimeStamp(
																	trainingList.get(i - 1).get(3),
																	"EEEE, dd MMM"))) {

										LiveClassesBean liveClassesObj = new LiveClassesBean();
										liveClassesObj
												.setLiveClassHeaderDate(ApplicationUtil
														.getInstance()
														.getDateTimeFromTimeStamp(
																trainingList.get(i).get(3),
																"EEEE, dd MMM"));
										liveClassesObj
												.setLiveClassBlockName("Block Name");

										liveClassesObj.setDate_in_timestamp(ApplicationUtil.getMidMoringTimeStamp(
												Long.parseLong(trainingList.get(i).get(3))));

										liveClassesList
												.add(liveClassesObj);
									}
								}
							}
						}
					}

					// A row bean is built for every result row, even when its columns are all
					// empty. The header above, if any, is already in the list, so the header comes
					// first.
					LiveClassesBean liveClassesObj = new LiveClassesBean();

					if (trainingList.get(i).get(0) != null
							&& trainingList.get(i).get(0).length() > 0
							&& !trainingList.get(i).get(0)
									.equalsIgnoreCase("Null")) {

						liveClassesObj
								.setLiveClassServerId(trainingList
										.get(i).get(0));
					}

					// equalsIgnoreCase makes "NUll", "Null" and "null" the same test. A column
					// holding the text null in any case is treated like a missing value and leaves
					// the setter uncalled.
					if (trainingList.get(i).get(1) != null
							&& trainingList.get(i).get(1).length() > 0
							&& !trainingList.get(i).get(1)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassName(trainingList.get(i)
								.get(1));
					}

					if (trainingList.get(i).get(2) != null
							&& trainingList.get(i).get(2).length() > 0
							&& !trainingList.get(i).get(2)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj
								.setLiveClassCourseId(trainingList
										.get(i).get(2));

					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("NUll")) {

						// Row beans show only the time of day, because the date appears in the
						// header bean above them.
						liveClassesObj
								.setLiveClassStartDateTime(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"hh:mm a"));
					}

					if (trainingList.get(i).get(4) != null
							&& trainingList.get(i).get(4).length() > 0
							&& !trainingList.get(i).get(4)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassDuration(trainingList
								.get(i).get(4));
					}

					if (trainingList.get(i).get(6) != null
							&& trainingList.get(i).get(6).length() > 0
							&& !trainingList.get(i).get(6)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassBlockId(trainingList
								.get(i).get(6));
					}

					if (trainingList.get(i).get(7) != null
							&& trainingList.get(i).get(7).length() > 0
							&& !trainingList.get(i).get(7)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassTopicId(trainingList
								.get(i).get(7));
					}
					if (trainingList.get(i).get(8) != null
							&& trainingList.get(i).get(8).length() > 0
							&& !trainingList.get(i).get(8)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassJoinUrl(trainingList
								.get(i).get(8));
					}
					if (trainingList.get(i).get(9) != null
							&& trainingList.get(i).get(9).length() > 0
							&& !trainingList.get(i).get(9)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassCourseName(trainingList
								.get(i).get(9));
					}
					if (trainingList.get(i).get(10) != null
							&& trainingList.get(i).get(10).length() > 0
							&& !trainingList.get(i).get(10)
									.equalsIgnoreCase("NUll")) {

						// isAttendee is parsed as an int. Any non-integer text other than null
						// throws NumberFormatException and ends the whole method.
						liveClassesObj.setAttendee(Integer
								.parseInt(trainingList.get(i).get(10)));
					}
					// The teacher name is set only when both first and last name are present. With
					// either one missing, it stays unset.
					if (trainingList.get(i).get(11) != null
							&& trainingList.get(i).get(11).length() > 0
							&& !trainingList.get(i).get(11)
									.equalsIgnoreCase("NUll")) {
						if (trainingList.get(i).get(12) != null
								&& trainingList.get(i).get(12).length() > 0
								&& !trainingList.get(i).get(12)
										.equalsIgnoreCase("Null")) {

							liveClassesObj
									.setLiveClassTeacher(trainingList
											.get(i).get(11)
											+ " "
											+ trainingList.get(i).get(12));
						}

					}
					if (trainingList.get(i).get(13) != null
							&& trainingList.get(i).get(13).length() > 0
							&& !trainingList.get(i).get(13)
									.equalsIgnoreCase("NUll")) {

						// Like isAttendee, timeout_time must be integer text or the parse throws.
						liveClassesObj.setLiveClassTimeout(Integer
								.parseInt(trainingList.get(i).get(13)));
					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("NUll")) {

						// Unlike the header bean, the row bean stores the raw start timestamp
						// string from column 3.
						liveClassesObj.setDate_in_timestamp(trainingList.get(i).get(3));
					}

					if (trainingList.get(i).get(14) != null
							&& trainingList.get(i).get(14).length() > 0
							&& !trainingList.get(i).get(14)
									.equalsIgnoreCase("NUll")) {

						// Runs after column 8 was applied, so an attendee-specific join url
						// replaces the training's own url whenever the left join found one.
						liveClassesObj.setLiveClassJoinUrl(trainingList.get(i).get(14));
					}

					// A training that matches several attendee rows can come back as several
					// distinct rows, and each one becomes its own bean.
					liveClassesList.add(liveClassesObj);
				}

			}
		}

		return liveClassesList;
	}

	/**
	 * Teacher version of the timeline. It has no DISTINCT and no attendee or course join, and
	 * block and topic names come in as columns 10 and 11. Headers split the list on either a
	 * change of day or a change of block id between consecutive rows. Every branch sorts ascending
	 * by start time.
	 */
	public ArrayList<LiveClassesBean> getAllLiveClassesListForTeacher(
			String course_id, String topic_id, String block_unique_id) {

		ArrayList<LiveClassesBean> liveClassesList = new ArrayList<LiveClassesBean>();

		String query;

		if (topic_id != null && block_unique_id != null) {

			// Columns: 0 id, 1 name, 2 course id, 3 start timestamp, 4 duration, 5 teacher id, 6
			// block id, 7 topic id, 8 and 9 teacher first and last name, 10 block name, 11 topic
			// name. The inner joins drop trainings whose block or topic is not stored locally.
			query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name"
					+ " from training_data td join participant"
					+ " p on (p.participant_server_id=td.teacher_id) join blocks"
					+ " b on(b.block_server_id=td.block_id) join topic t"
					+ " on(t.topic_server_id=td.topic_id)"
					+ " where td.training_course_id= '"
					+ escapeSql(course_id)
					+ " ' and td.topic_id= '"
					+ escapeSql(topic_id)
					+ "' and td.block_id= (Select block_server_id from blocks where block_unique_id= '"
					+ escapeSql(block_unique_id)
					+ "' and course_server_id= '"
					+ escapeSql(course_id)
					+ "' and topic_server_id= '"
					+ escapeSql(topic_id)
					+ "') order by td.training_start_time ASC";
		} else {
			if (topic_id != null) {

				query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name"
						+ " from training_data td join participant"
						+ " p on (p.participant_server_id=td.teacher_id)"
						+ " join blocks b on(b.block_server_id=td.block_id) join topic t "
						+ "on(t.topic_server_id=td.topic_id) "
						+ "where td.training_course_id= '"
						+ escapeSql(course_id) + " ' and td.topic_id= '" + escapeSql(topic_id)
						+ "' order by td.training_start_time ASC";

			} else {
				// As in the student list, "-1" in any case removes the course filter, and a null
				// course_id cannot reach this call.
				if (course_id.equalsIgnoreCase("-1")) {

					query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name"
							+ " from training_data td join participant"
							+ " p on (p.participant_server_id=td.teacher_id) join blocks"
							+ " b on(b.block_server_id=td.block_id) join topic t "
							+ "on(t.topic_server_id=td.topic_id)"
							+ "order by td.training_start_time ASC";

				} else {

					query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name"
							+ " from training_data td join"
							+ " participant p on (p.participant_server_id=td.teacher_id)"
							+ " join blocks b on(b.block_server_id=td.block_id) join topic t"
							+ " on(t.topic_server_id=td.topic_id) where td.training_course_id= '"
							+ escapeSql(course_id) + " ' order by td.training_start_time ASC";

				}
			}

		}

		// Column 11 (topic name) and column 5 are selected but never read in the mapping below.
		ArrayList<ArrayList<String>> trainingList = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (trainingList != null) {
			if (trainingList.size() > 0) {
				for (int i = 0; i < trainingList.size(); i++) {
					// The first header needs both a start time and a block name. A first row
					// missing either gets no header.
					if (i == 0) {
						if (trainingList.get(0).get(3) != null
								&& trainingList.get(0).get(3).length() > 0
								&& !trainingList.get(0).get(3)
										.equalsIgnoreCase("Null")) {
							if (trainingList.get(0).get(10) != null
									&& trainingList.get(0).get(10).length() > 0
									&& !trainingList.get(0).get(10)
											.equalsIgnoreCase("Null")) {

								LiveClassesBean liveClassesObj = new LiveClassesBean();
								liveClassesObj
										.setLiveClassHeaderDate(ApplicationUtil
												.getInstance()
												.getDateTimeFromTimeStamp(
														trainingList.get(0)
																.get(3),
														"EEEE dd MMM"));
								// The header shows the real block name of its first row. The
								// header date pattern here has no comma after the weekday.
								liveClassesObj.setLiveClassBlockName(trainingList.get(0).get(10));

								liveClassesList.add(liveClassesObj);
							}
						}
					} else {
						if (i > 0 && i < trainingList.size()) {
							if (trainingList.get(i).get(3) != null
									&& trainingList.get(i).get(3).length() > 0
									&& !trainingList.get(i).get(3)
											.equalsIgnoreCase("Null")) {
								// A later header needs a start time, block name and block id on
								// both this row and the previous one. If any of these is missing,
								// the row joins the previous group without a header.
								if (trainingList.get(i).get(10) != null
										&& trainingList.get(i).get(10).length() > 0
										&& !trainingList.get(i).get(10)
												.equalsIgnoreCase("Null")) {
									if (trainingList.get(i - 1).get(3) != null
											&& trainingList.get(i - 1).get(3)
													.length() > 0
											&& !trainingList.get(i - 1).get(3)
													.equalsIgnoreCase("Null")) {
										if (trainingList.get(i - 1).get(10) != null
												&& trainingList.get(i - 1)
														.get(10).length() > 0
												&& !trainingList.get(i - 1)
														.get(10)
														.equalsIgnoreCase(
																"Null")) {
											if (trainingList.get(i).get(6) != null
													&& trainingList.get(i)
															.get(6).length() > 0
													&& !trainingList.get(i)
															.get(6)
															.equalsIgnoreCase(
																	"NUll")) {
												if (trainingList.get(i - 1)
														.get(6) != null
														&& trainingList.get(
																i - 1).get(6)
																.length() > 0
														&& !trainingList
																.get(i - 1)
																.get(6)
																.equalsIgnoreCase(
																		"NUll")) {
													// Same day but a different block id starts a new
													// group. Example: (Monday, block 5), (Monday, block
													// 5), (Monday, block 7), (Tuesday, block 7) give
													// headers before rows 0, 2 and 3. Block ids are
													// compared ignoring case.
													if (ApplicationUtil
															.getInstance()
															.getDateTimeFromTimeStamp(
																	trainingList.get(i).get(3),
																	"EEEE dd MMM")
															.equalsIgnoreCase(
																	ApplicationUtil
																			.getInstance()
																			.getDateTimeFromTimeStamp(
																					trainingList.get(i - 1).get(3),
																					"EEEE dd MMM"))
															&& !trainingList.get(i).get(6)
																	.equalsIgnoreCase(
																			trainingList.get(i - 1).get(6))) {

														LiveClassesBean liveClassesObj = new LiveClassesBean();
														liveClassesObj
																.setLiveClassHeaderDate(ApplicationUtil
																		.getInstance()
																		.getDateTimeFromTimeStamp(
																				trainingList.get(i).get(3),
																				"EEEE dd MMM"));
														liveClassesObj
																.setLiveClassBlockName(trainingList
																		.get(i)
																		.get(10));

														liveClassesList
																.add(liveClassesObj);
													} else if (!ApplicationUtil
															.getInstance()
															.getDateTimeFromTimeStamp(
																	trainingList.get(i).get(3),
																	"EEEE dd MMM")
															.equalsIgnoreCase(
																	ApplicationUtil
																			.getInstance()
																			.getDateTimeFromTimeStamp(
																					trainingList.get(i - 1).get(3),
																					"EEEE dd MMM"))
															&& !trainingList.get(i).get(6)
																	.equalsIgnoreCase(
																			trainingList.get(i - 1).get(6))) {

														// Both the day and the block id differ. This
														// produces the same header as the other branches.
														LiveClassesBean liveClassesObj = new LiveClassesBean();
														liveClassesObj
																.setLiveClassHeaderDate(ApplicationUtil
																		.getInstance()
																		.getDateTimeFromTimeStamp(
																				trainingList.get(i).get(3),
																				"EEEE dd MMM"));
														liveClassesObj
																.setLiveClassBlockName(trainingList
																		.get(i)
																		.get(10));

														liveClassesList
																.add(liveClassesObj);
													} else if (!ApplicationUtil
															.getInstance()
															.getDateTimeFromTimeStamp(
																	trainingList.get(i).get(3),
																	"EEEE dd MMM")
															.equalsIgnoreCase(
																	ApplicationUtil
																			.getInstance()
																			.getDateTimeFromTimeStamp(
																					trainingList.get(i - 1).get(3),
																					"EEEE dd MMM"))) {

														// The day changed while the block id stayed the
														// same. Together with the two branches above, a
														// header appears whenever the day or the block
														// differs.
														LiveClassesBean liveClassesObj = new LiveClassesBean();
														liveClassesObj
																.setLiveClassHeaderDate(ApplicationUtil
																		.getInstance()
																		.getDateTimeFromTimeStamp(
																				trainingList.get(i).get(3),
																				"EEEE dd MMM"));
														liveClassesObj
																.setLiveClassBlockName(trainingList
																		.get(i)
																		.get(10));
														liveClassesList
																.add(liveClassesObj);
													}
												}
											}
										}
									}
								}
							}
						}
					}

					// As in the student list, every result row yields one row bean, added after
					// any header for it.
					LiveClassesBean liveClassesObj = new LiveClassesBean();

					if (trainingList.get(i).get(0) != null
							&& trainingList.get(i).get(0).length() > 0
							&& !trainingList.get(i).get(0)
									.equalsIgnoreCase("Null")) {

						liveClassesObj.setLiveClassServerId(trainingList
								.get(i).get(0));
					}

					if (trainingList.get(i).get(1) != null
							&& trainingList.get(i).get(1).length() > 0
							&& !trainingList.get(i).get(1)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassName(trainingList.get(i)
								.get(1));
					}

					if (trainingList.get(i).get(2) != null
							&& trainingList.get(i).get(2).length() > 0
							&& !trainingList.get(i).get(2)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassCourseId(trainingList
								.get(i).get(2));

					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj
								.setLiveClassStartDateTime(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"hh:mm a"));
					}

					if (trainingList.get(i).get(4) != null
							&& trainingList.get(i).get(4).length() > 0
							&& !trainingList.get(i).get(4)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassDuration(trainingList
								.get(i).get(4));

					}

					if (trainingList.get(i).get(6) != null
							&& trainingList.get(i).get(6).length() > 0
							&& !trainingList.get(i).get(6)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassBlockId(trainingList
								.get(i).get(6));
					}
					if (trainingList.get(i).get(7) != null
							&& trainingList.get(i).get(7).length() > 0
							&& !trainingList.get(i).get(7)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassTopicId(trainingList
								.get(i).get(7));
					}
					// Organizer name is "first last" when both parts are present. Otherwise it is
					// whichever single part is present, and it stays unset when neither is.
					if (trainingList.get(i).get(8) != null
							&& trainingList.get(i).get(8).length() > 0
							&& !trainingList.get(i).get(8)
									.equalsIgnoreCase("NUll")
							&& trainingList.get(i).get(9) != null
							&& trainingList.get(i).get(9).length() > 0
							&& !trainingList.get(i).get(9)
									.equalsIgnoreCase("Null")) {
						liveClassesObj
								.setLiveClassOrganizerName(trainingList
										.get(i).get(8)
										+ " "
										+ trainingList.get(i).get(9));
					} else if (trainingList.get(i).get(8) != null
							&& trainingList.get(i).get(8).length() > 0
							&& !trainingList.get(i).get(8)
									.equalsIgnoreCase("NUll")) {
						// Only the first name is usable here.
						liveClassesObj
								.setLiveClassOrganizerName(trainingList
										.get(i).get(8));
					} else if (trainingList.get(i).get(9) != null
							&& trainingList.get(i).get(9).length() > 0
							&& !trainingList.get(i).get(9)
									.equalsIgnoreCase("Null")) {
						// Only the last name is usable here.
						liveClassesObj
								.setLiveClassOrganizerName(trainingList
										.get(i).get(9));
					}

					liveClassesList.add(liveClassesObj);
				}

			}
		}

		return liveClassesList;
	}

	/**
	 * Looks up one class for the current student. Only trainings with a training_attendees row for
	 * ApplicationUtil.userId with the same meeting id are found. It returns null when nothing
	 * matches, and when several rows match it returns the bean of the last one.
	 */
	public LiveClassesBean getLiveClassDetailForStudent(
			String liveClassServerId, String course_id, String topic_id,
			String block_unique_id) {

		LiveClassesBean liveClassesObj = null;
		String query;

		// The block lookup is used only when a non-empty block_unique_id is given and no class id
		// is. In every other case the class is looked up by liveClassServerId.
		if (block_unique_id != null && block_unique_id.length() > 0
				&& liveClassServerId == null) {

			// Columns: 0 id, 1 name, 2 course id, 3 start timestamp, 4 duration, 5 teacher id, 6
			// block id, 7 topic id, 8 meeting id, 9 the attendee row's join url, 10 block unique
			// id, 11 block name, 12 course name, 13 topic name. The blocks join also checks course
			// and topic, so a block id reused in another course does not match.
			query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,tr.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name "
					+ "from training_data  td "
					+ "join training_attendees tr on(tr.meeting_id=td.meeting_id and tr.student_id='" + ApplicationUtil.userId + "') "
					+ "join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) "
					+ "join course c on (c.course_server_id=td.training_course_id) "
					+ "join topic t on(t.topic_server_id=td.topic_id) "
					+ "where td.training_course_id = '"
					+ escapeSql(course_id)
					+ "'"
					+ " and td.topic_id= '" + escapeSql(topic_id) + "'"
					+ " and td.block_id=(Select block_server_id from blocks where block_unique_id= '" + escapeSql(block_unique_id) + "'" + " and course_server_id= '" + escapeSql(course_id) + "'" + " and topic_server_id= '" + escapeSql(topic_id) + "'" + ")";

		} else {

			// Selects by the training's own server id within the given course and topic. The
			// column list is the same as in the block branch, so the mapping below serves both.
			query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,tr.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name "
					+ "from training_data td "
					+ "join training_attendees tr on(tr.meeting_id=td.meeting_id and tr.student_id='" + ApplicationUtil.userId + "') "
					+ "join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) "
					+ "join course c on (c.course_server_id=td.training_course_id) "
					+ "join topic t on(t.topic_server_id=td.topic_id) "
					+ "where td.training_course_id ='"
					+ escapeSql(course_id)
					+ "'" + " and td.topic_id='" + escapeSql(topic_id) + "'"
					+ " and td.training_server_id='" + escapeSql(liveClassServerId) + "'";

		}

		ArrayList<ArrayList<String>> trainingList = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (trainingList != null) {

			if (trainingList.size() > 0) {
				// Each iteration starts a new bean, so only the last row's values survive. Nothing
				// is merged across rows.
				for (int i = 0; i < trainingList.size(); i++) {
					liveClassesObj = new LiveClassesBean();

					if (trainingList.get(i).get(0) != null
							&& trainingList.get(i).get(0).length() > 0
							&& !trainingList.get(i).get(0)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassServerId(trainingList
								.get(i).get(0));
					}

					if (trainingList.get(i).get(1) != null
							&& trainingList.get(i).get(1).length() > 0
							&& !trainingList.get(i).get(1)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassName(trainingList.get(i)
								.get(1));
					}

					if (trainingList.get(i).get(2) != null
							&& trainingList.get(i).get(2).length() > 0
							&& !trainingList.get(i).get(2)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassCourseId(trainingList
								.get(i).get(2));
					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("Null")) {
						// One timestamp feeds three fields: a full date-and-time text, the
						// header-style day text, and the raw string.
						liveClassesObj
								.setLiveClassStartDateTime(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"EEEE,dd MMM yyyy, hh:mm a"));
						liveClassesObj
								.setLiveClassHeaderDate(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"EEEE dd MMM"));

						liveClassesObj.setDate_in_timestamp(trainingList.get(i).get(3));
					}

					if (trainingList.get(i).get(4) != null
							&& trainingList.get(i).get(4).length() > 0
							&& !trainingList.get(i).get(4)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassDuration(trainingList
								.get(i).get(4));
					}

					if (trainingList.get(i).get(6) != null
							&& trainingList.get(i).get(6).length() > 0
							&& !trainingList.get(i).get(6)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassBlockId(trainingList
								.get(i).get(6));
					}

					if (trainingList.get(i).get(7) != null
							&& trainingList.get(i).get(7).length() > 0
							&& !trainingList.get(i).get(7)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassTopicId(trainingList
								.get(i).get(7));
					}

					if (trainingList.get(i).get(8) != null
							&& trainingList.get(i).get(8).length() > 0
							&& !trainingList.get(i).get(8)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassMeetingId(trainingList
								.get(i).get(8));
					}

					if (trainingList.get(i).get(9) != null
							&& trainingList.get(i).get(9).length() > 0
							&& !trainingList.get(i).get(9)
									.equalsIgnoreCase("Null")) {
						// For students the join url comes from their own attendee row, not from
						// training_data.
						liveClassesObj.setLiveClassJoinUrl(trainingList
								.get(i).get(9));
					}

					if (trainingList.get(i).get(10) != null
							&& trainingList.get(i).get(10).length() > 0
							&& !trainingList.get(i).get(10)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassBlockUniqueId(trainingList
								.get(i).get(10));
					}

					if (trainingList.get(i).get(11) != null
							&& trainingList.get(i).get(11).length() > 0
							&& !trainingList.get(i).get(11)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassBlockName(trainingList
								.get(i).get(11));
					}

					if (trainingList.get(i).get(12) != null
							&& trainingList.get(i).get(12).length() > 0
							&& !trainingList.get(i).get(12)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassCourseName(trainingList
								.get(i).get(12));
					}

					if (trainingList.get(i).get(13) != null
							&& trainingList.get(i).get(13).length() > 0
							&& !trainingList.get(i).get(13)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassTopicName(trainingList
								.get(i).get(13));
					}

				}
			}
		}

		// Still null when the query failed or matched no rows.
		return liveClassesObj;
	}

	/**
	 * Teacher counterpart of the detail lookup. There is no attendee join, so any training
	 * matching course, topic and block or id is found. Column 9 is training_data's own join url.
	 * The branch choice, the column order and the last-row-wins result are the same as in the
	 * student detail.
	 */
	public LiveClassesBean getLiveClassDetailForTeacher(
			String liveClassServerId, String course_id, String topic_id,
			String block_unique_id) {

		LiveClassesBean liveClassesObj = null;
		String query;

		if (block_unique_id != null && block_unique_id.length() > 0
				&& liveClassServerId == null) {

			// With block_unique_id and no class id, several trainings in that block can match.
			// Only the last returned row becomes the result.
			query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,td.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name "
					+ "from training_data  td "
					+ "join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) "
					+ "join course c on (c.course_server_id=td.training_course_id) "
					+ "join topic t on(t.topic_server_id=td.topic_id) "
					+ "where td.training_course_id = '"
					+ escapeSql(course_id)
					+ "'"
					+ " and td.topic_id= '" + escapeSql(topic_id) + "'"
					+ " and td.block_id=(Select block_server_id from blocks where block_unique_id= '" + escapeSql(block_unique_id) + "'" + " and course_server_id= '" + escapeSql(course_id) + "'" + " and topic_server_id= '" + escapeSql(topic_id) + "'" + ")";

		} else {

			query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,td.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name "
					+ "from training_data td "
					+ "join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) "
					+ "join course c on (c.course_server_id=td.training_course_id) "
					+ "join topic t on(t.topic_server_id=td.topic_id) "
					+ "where td.training_course_id ='"
					+ escapeSql(course_id)
					+ "'" + " and td.topic_id='" + escapeSql(topic_id) + "'"
					+ " and td.training_server_id='" + escapeSql(liveClassServerId) + "'";

		}

		ArrayList<ArrayList<String>> trainingList = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (trainingList != null) {

			if (trainingList.size() > 0) {
				// Same per-column mapping as the student detail. Missing or "null" columns leave
				// the bean's fields unset.
				for (int i = 0; i < trainingList.size(); i++) {
					liveClassesObj = new LiveClassesBean();

					if (trainingList.get(i).get(0) != null
							&& trainingList.get(i).get(0).length() > 0
							&& !trainingList.get(i).get(0)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassServerId(trainingList
								.get(i).get(0));
					}

					if (trainingList.get(i).get(1) != null
							&& trainingList.get(i).get(1).length() > 0
							&& !trainingList.get(i).get(1)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassName(trainingList.get(i)
								.get(1));
					}

					if (trainingList.get(i).get(2) != null
							&& trainingList.get(i).get(2).length() > 0
							&& !trainingList.get(i).get(2)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassCourseId(trainingList
								.get(i).get(2));
					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("Null")) {
						liveClassesObj
								.setLiveClassStartDateTime(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"EEEE,dd MMM yyyy, hh:mm a"));
						liveClassesObj
								.setLiveClassHeaderDate(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"EEEE dd MMM"));

						liveClassesObj.setDate_in_timestamp(trainingList.get(i).get(3));
					}

					if (trainingList.get(i).get(4) != null
							&& trainingList.get(i).get(4).length() > 0
							&& !trainingList.get(i).get(4)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassDuration(trainingList
								.get(i).get(4));
					}

					if (trainingList.get(i).get(6) != null
							&& trainingList.get(i).get(6).length() > 0
							&& !trainingList.get(i).get(6)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassBlockId(trainingList
								.get(i).get(6));
					}

					if (trainingList.get(i).get(7) != null
							&& trainingList.get(i).get(7).length() > 0
							&& !trainingList.get(i).get(7)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassTopicId(trainingList
								.get(i).get(7));
					}

					if (trainingList.get(i).get(8) != null
							&& trainingList.get(i).get(8).length() > 0
							&& !trainingList.get(i).get(8)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassMeetingId(trainingList
								.get(i).get(8));
					}

					if (trainingList.get(i).get(9) != null
							&& trainingList.get(i).get(9).length() > 0
							&& !trainingList.get(i).get(9)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassJoinUrl(trainingList
								.get(i).get(9));
					}

					if (trainingList.get(i).get(10) != null
							&& trainingList.get(i).get(10).length() > 0
							&& !trainingList.get(i).get(10)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassBlockUniqueId(trainingList
								.get(i).get(10));
					}

					if (trainingList.get(i).get(11) != null
							&& trainingList.get(i).get(11).length() > 0
							&& !trainingList.get(i).get(11)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassBlockName(trainingList
								.get(i).get(11));
					}

					if (trainingList.get(i).get(12) != null
							&& trainingList.get(i).get(12).length() > 0
							&& !trainingList.get(i).get(12)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassCourseName(trainingList
								.get(i).get(12));
					}

					if (trainingList.get(i).get(13) != null
							&& trainingList.get(i).get(13).length() > 0
							&& !trainingList.get(i).get(13)
									.equalsIgnoreCase("Null")) {
						liveClassesObj.setLiveClassTopicName(trainingList
								.get(i).get(13));
					}

				}
			}
		}

		// Returns null when no row matched.
		return liveClassesObj;
	}

	/**
	 * Plain list of all trainings in one course, newest first, with no header beans and no
	 * attendee join. course_id is compared with td.course_server_id. Here "-1" is an ordinary
	 * value, not a wildcard.
	 */
	public ArrayList<LiveClassesBean> getAllLiveClassesList(
			String course_id) {

		ArrayList<LiveClassesBean> liveClassesList = new ArrayList<LiveClassesBean>();

		String query;

		// The columns match positions 0 to 13 of the student list query. There is no column 14, so
		// the join url always comes from training_data.
		query = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time"
				+ " from training_data td left join course c on (td.course_server_id = c.course_server_id) "
				+ "join participant p on (p.participant_server_id=td.teacher_id)"
				+ " where td.course_server_id= '"
				+ escapeSql(course_id) + " ' order by td.training_start_time DESC";

		ArrayList<ArrayList<String>> trainingList = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		if (trainingList != null) {
			if (trainingList.size() > 0) {
				// One bean per row, in query order. The list is empty when the query returns null
				// or no rows.
				for (int i = 0; i < trainingList.size(); i++) {
					LiveClassesBean liveClassesObj = new LiveClassesBean();

					if (trainingList.get(i).get(0) != null
							&& trainingList.get(i).get(0).length() > 0
							&& !trainingList.get(i).get(0)
									.equalsIgnoreCase("Null")) {

						liveClassesObj
								.setLiveClassServerId(trainingList
										.get(i).get(0));
					}

					if (trainingList.get(i).get(1) != null
							&& trainingList.get(i).get(1).length() > 0
							&& !trainingList.get(i).get(1)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassName(trainingList.get(i)
								.get(1));
					}

					if (trainingList.get(i).get(2) != null
							&& trainingList.get(i).get(2).length() > 0
							&& !trainingList.get(i).get(2)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj
								.setLiveClassCourseId(trainingList
										.get(i).get(2));

					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj
								.setLiveClassStartDateTime(ApplicationUtil
										.getInstance()
										.getDateTimeFromTimeStamp(
												trainingList.get(i).get(3),
												"hh:mm a"));
					}

					if (trainingList.get(i).get(4) != null
							&& trainingList.get(i).get(4).length() > 0
							&& !trainingList.get(i).get(4)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassDuration(trainingList
								.get(i).get(4));
					}

					if (trainingList.get(i).get(6) != null
							&& trainingList.get(i).get(6).length() > 0
							&& !trainingList.get(i).get(6)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassBlockId(trainingList
								.get(i).get(6));
					}

					if (trainingList.get(i).get(7) != null
							&& trainingList.get(i).get(7).length() > 0
							&& !trainingList.get(i).get(7)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassTopicId(trainingList
								.get(i).get(7));
					}
					if (trainingList.get(i).get(8) != null
							&& trainingList.get(i).get(8).length() > 0
							&& !trainingList.get(i).get(8)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassJoinUrl(trainingList
								.get(i).get(8));
					}
					if (trainingList.get(i).get(9) != null
							&& trainingList.get(i).get(9).length() > 0
							&& !trainingList.get(i).get(9)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassCourseName(trainingList
								.get(i).get(9));
					}
					if (trainingList.get(i).get(10) != null
							&& trainingList.get(i).get(10).length() > 0
							&& !trainingList.get(i).get(10)
									.equalsIgnoreCase("NUll")) {

						// isAttendee must be integer text. Anything else other than null throws
						// NumberFormatException.
						liveClassesObj.setAttendee(Integer.parseInt(trainingList
								.get(i).get(10)));

					}
					if (trainingList.get(i).get(11) != null
							&& trainingList.get(i).get(11).length() > 0
							&& !trainingList.get(i).get(11)
									.equalsIgnoreCase("NUll")) {
						if (trainingList.get(i).get(12) != null
								&& trainingList.get(i).get(12).length() > 0
								&& !trainingList.get(i).get(12)
										.equalsIgnoreCase("Null")) {

							// The teacher name is set only when both name parts are present, as in
							// the student list.
							liveClassesObj.setLiveClassTeacher(trainingList
									.get(i).get(11) + " " + trainingList
									.get(i).get(12));

						}

					}

					if (trainingList.get(i).get(13) != null
							&& trainingList.get(i).get(13).length() > 0
							&& !trainingList.get(i).get(13)
									.equalsIgnoreCase("NUll")) {

						liveClassesObj.setLiveClassTimeout(Integer.parseInt(trainingList
								.get(i).get(13)));
					}

					if (trainingList.get(i).get(3) != null
							&& trainingList.get(i).get(3).length() > 0
							&& !trainingList.get(i).get(3)
									.equalsIgnoreCase("NUll")) {

						// Keeps the raw start timestamp next to the formatted time, so callers can
						// still sort or compare on the original value.
						liveClassesObj.setDate_in_timestamp(trainingList
								.get(i).get(3));
					}
					liveClassesList.add(liveClassesObj);

				}
			}

		}

		// Never null. The list is empty when the course has no matching rows.
		return liveClassesList;
	}

}
