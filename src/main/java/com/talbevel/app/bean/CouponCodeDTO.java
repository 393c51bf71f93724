package com.talbevel.app.bean;

/**
 * The course and the number of coupon codes GenerateCouponCodeSyncService asks for.
 */
public class CouponCodeDTO {

	private String courseId;
	private String couponCount;

	public String getCourseId() {
		return courseId;
	}

	public String getCouponCount() {
		return couponCount;
	}
}
