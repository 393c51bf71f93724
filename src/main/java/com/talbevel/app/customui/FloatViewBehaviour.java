/*
 * A CoordinatorLayout behaviour that keeps a view above a Snackbar by shifting it up as the
 * Snackbar slides in and out.
 */
package com.talbevel.app.customui;

import android.os.Build;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatViewBehaviour extends CoordinatorLayout.Behavior<View> {

    /**
     * HONEYCOMB is API level 11, so on later devices only the type check below decides.
     */
    private static final boolean SNACKBAR_BEHAVIOR_ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return SNACKBAR_BEHAVIOR_ENABLED && dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: a 120 px Snackbar that is fully shown has a translation of 0, so the child
        // moves to -120. Once the Snackbar has slid down by 120, the result is 0 and the child is
        // back in place.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

}
