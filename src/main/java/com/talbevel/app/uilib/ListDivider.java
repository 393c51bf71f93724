/*
 * Draws a divider drawable under every child that the RecyclerView currently has attached,
 * stretched across the width between its left and right padding. It draws in onDrawOver, so the
 * line is painted after the children and on top of them.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public ListDivider(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    public ListDivider(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child bottom of 100 with bottomMargin 8 and an intrinsic height of 2
            // gives a divider from 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
