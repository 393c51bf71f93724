/*
 * On each broadcast, builds a handler and passes it with the context to
 * ApplicationUtil.getFirstTimeInternalStoragePath, which prepares the internal storage path. The
 * handler's callback reads msg.what only when it is at most 1 and always returns false, so the
 * message is not marked handled. The handler field is replaced on every broadcast.
 */
package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Receiver that sets up the internal storage path when a broadcast is received.
 */
public class BootBroadCastReceiver extends BroadcastReceiver
{
	private float batteryLevel = 0;

	protected TalbevelPrintLog printLog = new TalbevelPrintLog().getPrintLogInstance();

	Context ctx;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Handler(Callback) binds to the looper of the calling thread; onReceive runs on the main
		// thread, which has one.
		copyToSdCardHandler = new Handler(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				if (msg.what <= 1)
				{
					int percentage = msg.what;
				}
				return false;
			}

		});
		ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler, context);

	}

	Handler copyToSdCardHandler;
	private Handler progressDBHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			printLog.d("BootBroadCastReceiver ", "Activity resume Talbevel launcher is not set dafault go to set Launcher screen");
			return false;
		}
	});

}
