/*
 * Holds a name, a description and an int thumbnail value, stored and returned as given.
 */
package com.talbevel.app.bean;

public class NatureItem {

	private String mName;
	private String mDes;
	/**
	 * Zero until setThumbnail is called.
	 */
	private int mThumbnail;

	public String getName() {
		return mName;
	}
	public void setName(String name) {
		mName = name;
	}
	public String getDes() {
		return mDes;
	}
	public void setDes(String des) {
		this.mDes = des;
	}
	public int getThumbnail() {
		return mThumbnail;
	}
	public void setThumbnail(int thumbnail) {
		mThumbnail = thumbnail;
	}
}
