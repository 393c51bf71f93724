package com.talbevel.app.bean;

/**
 * Carries one course's attendance change; the student details travel as one already-serialized
 * JSON string.
 */
public class ChangeAttendanceDTO {

	private String courseId;

	private String jsonStringStudentDetail;

	/**
	 * @return the courseId
	 */
	public String getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId
	 *            the courseId to set
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the jsonStringStudentDetail
	 */
	public String getJsonStringStudentDetail() {
		return jsonStringStudentDetail;
	}

	/**
	 * @param jsonStringStudentDetail
	 *            the jsonStringStudentDetail to set
	 */
	public void setJsonStringStudentDetail(String jsonStringStudentDetail) {
		this.jsonStringStudentDetail = jsonStringStudentDetail;
	}

}
