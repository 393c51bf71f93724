/*
 * Lists course types with their fees, formatting each amount through a string template chosen by
 * the type's short name. The isTeacher flag, fixed at construction, governs both sides: the view
 * holder shows the teacher earning section and looks up its text only for teachers, and binding
 * fills that text only for teachers. Each line passes two values to its template: the currency and
 * local amount joined by a space, then the matching USD amount.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.uilib.R;

import java.util.ArrayList;

public class TeacherEarningRecAdapter extends RecyclerView.Adapter<TeacherEarningRecAdapter.DialogItemViewHolder> {
    /**
     * Rows to show; the list must be non-null because getItemCount reads its size directly.
     */
    ArrayList<CourseTypeDto> courseTypeDto;
    Context mContext;
    /**
     * Both binding and the holder constructor read this flag and rely on seeing the same value; no
     * shown code changes it after construction.
     */
    private boolean isTeacher;

    public TeacherEarningRecAdapter(Context mContext, ArrayList<CourseTypeDto> courseTypeDto, boolean isTeacher) {
        this.mContext = mContext;
        this.courseTypeDto = courseTypeDto;
        this.isTeacher = isTeacher;
    }

    @Override
    public DialogItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.faq_dialog_adapter_view, parent, false);
        return new DialogItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DialogItemViewHolder holder, int position) {
        // Short names are matched against university, school, short and crash, ignoring case. Any
        // other name sets no text on the row, and a null short name throws.
        if (isTeacher) {
            if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("university")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                // For example, currency "INR", student amount 5000 and USD amount 60 give the
                // template the arguments "INR 5000" and "60".
                String courseFee = String.format(mContext.getString(R.string.fee_univerity_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
                // Teacher earning uses the same template as the fee but is fed the teacher amounts
                // instead of the student amounts.
                String teacherEarning = String.format(mContext.getString(R.string.fee_univerity_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_teacher_amount(), courseTypeDto.get(position).getMax_teacher_amount_usd());
                holder.teacherEarning.setText(teacherEarning);
            } else if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("school")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_school_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
                String teacherEarning = String.format(mContext.getString(R.string.fee_school_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_teacher_amount(), courseTypeDto.get(position).getMax_teacher_amount_usd());
                holder.teacherEarning.setText(teacherEarning);
            } else if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("short")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_short_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
                String teacherEarning = String.format(mContext.getString(R.string.fee_short_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_teacher_amount(), courseTypeDto.get(position).getMax_teacher_amount_usd());
                holder.teacherEarning.setText(teacherEarning);
            } else if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("crash")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_crash_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
                String teacherEarning = String.format(mContext.getString(R.string.fee_crash_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_teacher_amount(), courseTypeDto.get(position).getMax_teacher_amount_usd());
                holder.teacherEarning.setText(teacherEarning);
            }
        } else {
            // Non-teachers get only the heading and fee. Their holders leave teacherEarning null,
            // so this branch never touches it.
            if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("university")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_univerity_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);

            } else if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("school")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_school_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
            } else if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("short")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_short_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
            } else if (courseTypeDto.get(position).getShortname().equalsIgnoreCase("crash")) {
                holder.courseTypeHeading.setText(courseTypeDto.get(position).getFullname());
                String courseFee = String.format(mContext.getString(R.string.fee_crash_course), courseTypeDto.get(position).getCurrency() + " " + courseTypeDto.get(position).getMax_student_amount(), courseTypeDto.get(position).getMax_student_amount_usd());
                holder.courseFee.setText(courseFee);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, since the constructor stores the caller's list as given.
        return courseTypeDto.size();
    }

    public class DialogItemViewHolder extends RecyclerView.ViewHolder {

        CustomAlphaAnimatedTextView courseTypeHeading, courseFee, teacherEarning;
        View view;

        DialogItemViewHolder(View v) {
            super(v);
            view = v;
            // The earning section's visibility is set only for teachers; for others it keeps
            // whatever the layout declares.
            CustomAlphaAnimatedLinearLayout mainLinear = v.findViewById(R.id.teacher_earning_layout);

            if (isTeacher) {
                mainLinear.setVisibility(View.VISIBLE);
                courseTypeHeading = v.findViewById(R.id.courseTypeHeading);
                courseFee = v.findViewById(R.id.course_fee_text);
                teacherEarning = v.findViewById(R.id.teacher_earning_text);

            } else {
                // Non-teacher holders look up only the heading and fee views, leaving
                // teacherEarning null.
                courseTypeHeading = v.findViewById(R.id.courseTypeHeading);
                courseFee = v.findViewById(R.id.course_fee_text);
            }
        }
    }
}
