/*
 * Hands each RemoteViews request to a new TalbevelWidgetViewFactory built from the application
 * context and the request intent.
 */
package com.talbevel.app.webservice;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.talbevel.app.adapter.TalbevelWidgetViewFactory;

public class WidgetRemoteService extends RemoteViewsService{

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TalbevelWidgetViewFactory(this.getApplicationContext(), intent);
    }
}
