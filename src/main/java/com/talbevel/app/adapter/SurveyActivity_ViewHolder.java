/*
 * Holds the views of a survey list header: a grey header label, a custom spinner with its text and
 * count labels, and an add button with its text, each found by id once when the holder is built.
 */
package com.talbevel.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.R;

public class SurveyActivity_ViewHolder extends RecyclerView.ViewHolder {

    CustomAnimatedTextView surveySpinHeader, grnHeader, eventlistCountText;
    CustomAnimatedLinearLayout customSpin, siteSurveyBtn;
    CustomAnimatedButton courseSurveyBtnTxt;

    /**
     * The lookups need no casts, and a layout lacking one of these ids leaves that field null.
     */
    public SurveyActivity_ViewHolder(View view) {
        super(view);
        grnHeader = view.findViewById(R.id.greyHeader);
        siteSurveyBtn = view.findViewById(R.id.addsurveybtn);
        customSpin = view.findViewById(R.id.customspinner);
        surveySpinHeader = view.findViewById(R.id.activityspinnertext);
        eventlistCountText = view.findViewById(R.id.activitycounttext);
        courseSurveyBtnTxt = view.findViewById(R.id.addeventBtnTxt);
    }
}
