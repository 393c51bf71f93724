/*
 * Stand-in for io.codetail.animation.SupportAnimator of the circular-reveal library (not served):
 * a circular reveal of a view, run by Android's own android.view.ViewAnimationUtils
 * .createCircularReveal when started; reverse() gives the same circle run back.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class SupportAnimator {

    private final View mView;
    private final int mCenterX;
    private final int mCenterY;
    private final float mStartRadius;
    private final float mEndRadius;
    private Interpolator mInterpolator;
    private long mDuration = -1;
    private final List<AnimatorListener> mListeners = new ArrayList<AnimatorListener>();
    private Animator mAnimator;

    SupportAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        mView = view;
        mCenterX = centerX;
        mCenterY = centerY;
        mStartRadius = startRadius;
        mEndRadius = endRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * The listener is told of the run under way too, when it is added after start().
     */
    public void addListener(final AnimatorListener listener) {
        mListeners.add(listener);
        if (mAnimator != null) {
            mAnimator.addListener(adapt(listener));
        }
    }

    public void start() {
        mAnimator = android.view.ViewAnimationUtils.createCircularReveal(mView, mCenterX, mCenterY, mStartRadius,
                mEndRadius);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        if (mDuration >= 0) {
            mAnimator.setDuration(mDuration);
        }
        for (AnimatorListener listener : mListeners) {
            mAnimator.addListener(adapt(listener));
        }
        mAnimator.start();
    }

    /**
     * The same circle from the end radius back to the start radius, with the same interpolator and
     * duration.
     */
    public SupportAnimator reverse() {
        SupportAnimator reverse = new SupportAnimator(mView, mCenterX, mCenterY, mEndRadius, mStartRadius);
        reverse.mInterpolator = mInterpolator;
        reverse.mDuration = mDuration;
        return reverse;
    }

    private static Animator.AnimatorListener adapt(final AnimatorListener listener) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        };
    }

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
