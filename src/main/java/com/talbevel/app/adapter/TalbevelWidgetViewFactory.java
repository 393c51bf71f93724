/*
 * Supplies the rows of an app widget's collection from the courses returned by
 * CoursesEntity.getAllCourses. onCreate starts a background load into the volatile items field, so
 * getCount reports 0 until that load finishes. onDataSetChanged reloads the list on the calling
 * thread instead. getViewAt builds each row with field 0 as the visible name and a fill-in intent
 * that carries field 1 as the course id, together with the widget id.
 */
package com.talbevel.app.adapter;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelWidgetViewFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context ctxt=null;

    private static final String[] itemss={
            "Computer Science Technology", "Management and science",
            "Mathematic", "Biology", "Geology",
            "Testing the course", "Weather and season",
            "Alex Doe", "Jordan Smith",
            "Casey Testing course",
    };
   /**
    * Written by the loader thread and by onDataSetChanged, and read by the factory callbacks.
    * volatile makes each newly assigned list visible across threads, and readers copy it to a
    * local so that one call works on a single list.
    */
   private volatile ArrayList<ArrayList<String>> items;
    private int appWidgetId;
    private Handler fetchCourseHandler;

    public TalbevelWidgetViewFactory(Context ctxt, Intent intent) {
        this.ctxt=ctxt;
        // Falls back to AppWidgetManager.INVALID_APPWIDGET_ID when the intent carries no widget
        // id.
        appWidgetId=intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {

        fetchCourseCurrentData();
    }

    private void fetchCourseCurrentData() {

        Thread td;
        // onCreate returns before the load finishes. If the load throws, the exception is logged
        // and items keeps its old value, which is null after a first failed load.
        td = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(ctxt);
                    items = coursesEntity.getAllCourses();


                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        td.start();
    }

    @Override
    public void onDestroy() {
        // no-op
    }

    @Override
    public int getCount() {
        int count = 0;
        ArrayList<ArrayList<String>> current = items;
        if(current != null){
            count = current.size();
        }
        return(count);
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Any exception, such as items still being null or a row with fewer than two fields, is
        // logged and null is returned for that position.
        try {

        RemoteViews row=new RemoteViews(ctxt.getPackageName(),
                R.layout.widget_list_item);

            ArrayList<ArrayList<String>> current = items;
            row.setTextViewText(R.id.itemcourse, current.get(position).get(0));


        Intent intent = new Intent();

            Bundle extras = new Bundle();
            extras.putString("com.talbevel.ui.COURSE_ID", current.get(position).get(1));
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtras(extras);


        // The fill-in intent carries only extras; the platform merges it into the collection's
        // pending-intent template when the row is tapped.
        row.setOnClickFillInIntent(R.id.courseRow, intent);

        return(row);
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
        return null;
    }

    @Override
    public RemoteViews getLoadingView() {
        return(null);
    }

    @Override
    public int getViewTypeCount() {
        return(1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id follows its index rather than the course it shows.
        return(position);
    }

    @Override
    public boolean hasStableIds() {
        return(true);
    }

    @Override
    public void onDataSetChanged() {
        // Loads synchronously so getCount and getViewAt see the fresh list; a failed load keeps the previous items.
        try {
            items = new CoursesEntity(ctxt).getAllCourses();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
