package com.talbevel.app.views;

import com.talbevel.app.uilib.R;

/**
 * The user's font size setting. The stored font_size setting is an index into values() (0 to 3),
 * the title names the size for the web views, and the style is applied to a theme.
 */
public enum FontStyle {
	Small(R.style.FontStyle_Small, "Small"),
	Medium(R.style.FontStyle_Medium, "Medium"),
	Large(R.style.FontStyle_Large, "Large"),
	XLarge(R.style.FontStyle_XLarge, "XLarge");

	private int resId;
	private String title;

	FontStyle(int resId, String title) {
		this.resId = resId;
		this.title = title;
	}

	public int getResId() {
		return resId;
	}

	public String getTitle() {
		return title;
	}
}
