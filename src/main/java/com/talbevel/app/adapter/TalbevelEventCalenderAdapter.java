/*
 * Adapts a list of string lists for a ListView by inflating a custom row, recycling it through a
 * ViewHolder kept in its tag, and labelling each row's checked text view with the first field of
 * its entry.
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
 * Shows the first field of each course entry as a single-choice list row.
 */
public class TalbevelEventCalenderAdapter extends ArrayAdapter<ArrayList<String>> {
    ArrayList<ArrayList<String>> listCourses;

    private LayoutInflater mInflater;
    Context context;
    private int mSelectedPosition = -1;

    public TalbevelEventCalenderAdapter(Context context, ArrayList<ArrayList<String>> result) {

        // The superclass receives the platform single-choice layout and the same list, but getView
        // inflates its own row layout instead.
        super(context, android.R.layout.simple_list_item_single_choice,
                result);
        this.context = context;
        listCourses = result;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its
        // ViewHolder stored as the tag. Later calls reuse the row and its tag without calling
        // findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.right_navigation_course_list_item,
                    parent, false);
            holder.mRadioButton = (CheckedTextView) convertView.findViewById(R.id.course_selected_radio_button);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled row still shows its previous entry.
        // Each entry needs at least one element.
        holder.mRadioButton.setText(listCourses.get(position).get(0));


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
