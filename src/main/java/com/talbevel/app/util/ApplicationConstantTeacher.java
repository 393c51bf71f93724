package com.talbevel.app.util;

/**
 * Constants of the teacher screens. It extends ApplicationConstant, so EXTERNAL_PAGE_HEADER_TEXT,
 * EXTERNAL_PAGE_URL and serverShareFileURL read through this class are the same fields as there.
 */
public class ApplicationConstantTeacher extends ApplicationConstant {

	// module and media type of content drawn on the whiteboard
	public static final String ADD_CONTENT_WHITEBOARD = "whiteboard";
	public static boolean BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE = false;
}
