package com.talbevel.app.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Course list of Home's right drawer: one single-choice row per course (name, course id). The rows
 * and getArrayList are those of TalbevelEventCalenderAdapter.
 */
public class RightNavigationCourseListAdapter extends TalbevelEventCalenderAdapter {

    public RightNavigationCourseListAdapter(Context context, ArrayList<ArrayList<String>> result) {
        super(context, result);
    }
}
