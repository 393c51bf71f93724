/*
 * Adapts a list of string lists for a ListView by inflating a new custom row on each call and
 * labelling its checked text view from fields 1 and 7 of the entry.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.talbevel.app.uilib.R;

import java.util.ArrayList;

/**
 * Shows each entry as a single-choice list row labelled "name(count)" from fields 1 and 7.
 */
public class TalbevelLauncherForumDiscussionAdapter extends ArrayAdapter<ArrayList<String>> {
    ArrayList<ArrayList<String>> listCourses;

    private LayoutInflater mInflater;
    Context context;
    private int mSelectedPosition = -1;

    public TalbevelLauncherForumDiscussionAdapter(Context context, ArrayList<ArrayList<String>> result) {

        // The superclass receives the platform single-choice layout and the list, but getView
        // inflates its own row layout instead.
        super(context, android.R.layout.simple_list_item_single_choice,
                result);
        this.context = context;
        listCourses = result;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalbevelLauncherForumDiscussionAdapter.ViewHolder holder;

        // convertView is ignored and a new row is inflated on every call, so no row is recycled.
        // The holder tag is set but never read in this class.
        holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.right_navigation_course_list_item,
                parent, false);
        holder.mRadioButton = (CheckedTextView) convertView.findViewById(R.id.course_selected_radio_button);
        // Each entry needs at least eight elements. For example, field 1 "General" and field 7
        // "12" give "General(12)", and a null field prints as "null".
        holder.mRadioButton.setText(listCourses.get(position).get(1) + "(" + listCourses.get(position).get(7) + ")");
        convertView.setTag(holder);

        return convertView;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    private static class ViewHolder {
        RelativeLayout rightNavigationCourseListRow;
        CheckedTextView mRadioButton;
        int courseID;
    }

    /**
     * Returns the same list object that was passed to the constructor.
     */
    public ArrayList<ArrayList<String>> getArrayList() {
        return listCourses;
    }
}
