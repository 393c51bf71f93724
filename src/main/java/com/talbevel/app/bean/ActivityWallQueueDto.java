/*
 * Pairs an IActivity with an action string; both start null and are set independently, with no
 * check that either is present.
 */
package com.talbevel.app.bean;

import com.talbevel.app.activitywallinterface.IActivity;

public class ActivityWallQueueDto {

	private IActivity activity;
	private String strAction;

	public IActivity getActivity() {
		return activity;
	}

	public void setActivity(IActivity activity) {
		this.activity = activity;
	}

	public String getStrAction() {
		return strAction;
	}

	public void setStrAction(String strAction) {
		this.strAction = strAction;
	}


}
