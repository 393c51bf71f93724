/*
 * Runs the course-list home-screen widget. For each widget instance, onUpdate builds RemoteViews
 * that are coloured from the app theme or a default green, label the university, optionally show a
 * logo, fill the list from WidgetRemoteService, and start Home when an item is tapped.
 * sendRefreshBroadcast sends the update action directly to this provider, and onReceive answers it
 * by telling every instance that its list data changed. The other lifecycle callbacks only log.
 */
package com.talbevel.app.uilib;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.WidgetRemoteService;

import java.util.ArrayList;

public class TalbevelWidgetProvider extends AppWidgetProvider {

    /**
     * This is the same string as the platform's widget-update action, so system update broadcasts
     * also reach the list-refresh branch in onReceive.
     */
    public static final String UPDATE_MEETING_ACTION = "android.appwidget.action.APPWIDGET_UPDATE";

    /**
     * Set on the list-item template intent and also checked in onReceive.
     */
    public final static String ACTION_COURSE_CLICK = "ACTION_BROADCASTWIDGETCOURSE";
    public final static String COURSE_ITEM = "com.talbevel.ui.COURSE_ID";
    private Handler handlerName;
    /**
     * Keeps the last university name read in updateAppWidget.
     */
    private String universityName = "";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //loop through each widget and update
        for (int widgetId : appWidgetIds) {
            // Each instance is rebuilt separately, with its own service intent keyed by its widget
            // id.
            updateAppWidget(context, appWidgetManager, widgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


    /**
     * Refresh the course widget
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(UPDATE_MEETING_ACTION);
        // The explicit component means only this provider gets the broadcast.
        intent.setComponent(new ComponentName(context, TalbevelWidgetProvider.class));
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String lAction = intent.getAction();
        Log.d("UpdatingWidget: ", "onReceive");
        if (ACTION_COURSE_CLICK.equals(intent.getAction())) {
            // Pushes a freshly inflated layout to every instance, without the colours, adapter or
            // click template that updateAppWidget sets.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.talbevel_widget_layout);
            ComponentName watchWidget = new ComponentName(context, TalbevelWidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(watchWidget, remoteViews);
        }
        if (lAction.equals(UPDATE_MEETING_ACTION)) {

            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, TalbevelWidgetProvider.class);
            int[] appid = mgr.getAppWidgetIds(cn);
            // Makes each instance's list factory reload its data, without rebuilding the rest of
            // the views.
            mgr.notifyAppWidgetViewDataChanged(appid, R.id.listcourse);

        }
        super.onReceive(context, intent);
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d("UpdatingWidget: ", "onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("UpdatingWidget: ", "onDeleted");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("UpdatingWidget: ", "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d("UpdatingWidget: ", "onDisabled");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d("UpdatingWidget: ", "onRestored");
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {

        Intent serviceIntent = new Intent(context, WidgetRemoteService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Intents that differ only in extras count as equal, so putting the intent's own URI form,
        // which includes the widget id, into its data gives each widget its own adapter binding.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.talbevel_widget_layout);
        try {


            // Color.parseColor throws on a malformed theme string. The catch below then also skips
            // the university name, though the logo, list and click template are still set
            // afterwards.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                views.setInt(R.id.course_layout, "setBackgroundColor", Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                views.setInt(R.id.universityId, "setBackgroundColor", Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                views.setInt(R.id.bottom_layout, "setBackgroundColor", Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

            } else {
                views.setInt(R.id.course_layout, "setBackgroundColor", (ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green)));
                views.setInt(R.id.universityId, "setBackgroundColor", (ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green)));
                views.setInt(R.id.bottom_layout, "setBackgroundColor", (ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green)));
            }

            UserEntity userEntity = new UserEntity();
            // Entry 3 of the returned list is shown as the university name; a list with fewer than
            // four entries ends in the catch, and the text is left as the layout's default.
            ArrayList<String> universityList = userEntity.universityUserCheck(context);
            if (universityList != null) {
                if (universityList != null) {
                    universityName = universityList.get(3);

                    views.setTextViewText(R.id.textUniversity, universityName);

                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);

        }
        setWidgetLogo(views, context);
        views.setRemoteAdapter(R.id.listcourse, serviceIntent);
        Intent showIntent = new Intent(context, Home.class);
        showIntent.setAction(ACTION_COURSE_CLICK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every instance share one PendingIntent.
        // Each list item adds its own fill-in intent to this template.
        PendingIntent showNotesPendingIntent = PendingIntent.getActivity(
                context, 0, showIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.listcourse, showNotesPendingIntent);
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    private void setWidgetLogo(RemoteViews views, Context context) {
        // The bitmap replaces the layout's logo only when BUILD_CONFIG is 0 and the logo file
        // exists; otherwise the logo from the layout stays.
        if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationUtil.checkWidgetLogoPath().exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkWidgetLogoPath().getAbsolutePath());
            views.setBitmap(R.id.logo, "setImageBitmap", myBitmap);
        }
    }
}
