/*
 * Started service that, on each start command, builds a RemoteViews with buildUpdate and pushes it
 * to the widgets of TalbevelWidgetProvider through AppWidgetManager.
 */
package com.talbevel.app.webservice;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.talbevel.app.uilib.TalbevelWidgetProvider;

public class UpdateWidgetService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        RemoteViews views = buildUpdate(this);

        // A ComponentName update applies to every placed instance of TalbevelWidgetProvider at once,
        // not to one widget id.
        ComponentName me = new ComponentName(this, TalbevelWidgetProvider.class);
        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        mgr.updateAppWidget(me, views);

        // Keeps the default return value of Service rather than choosing its own restart mode.
        return(super.onStartCommand(i, flags, startId));
    }

    public RemoteViews buildUpdate(Context context) {

        return null;
    }
}
