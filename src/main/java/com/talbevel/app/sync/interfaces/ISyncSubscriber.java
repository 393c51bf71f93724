/*
 * Callback contract for parties told when a sync starts, succeeds or is interrupted, each call
 * saying whether it came from a push, plus schedule-time accessors.
 */
package com.talbevel.app.sync.interfaces;

import android.content.Context;

public interface ISyncSubscriber
{
	public void setSyncScheduleTime(long syncTime);

	public long getSyncScheduleTime();

	public void syncSucceed(boolean fromPush, Context context, String classname);

	public void syncStarted(boolean fromPush, Context context);

	public void syncInteruppted(boolean fromPush, Context context, String classname);

	public void setSyncHighScheduleTime(Context context);
}
