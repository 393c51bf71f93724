/*
 * Animates a text view between the height allowed by its configured max lines and the full height
 * of its text. expand() measures the limited height, lifts the line limit, measures again and
 * animates the layout height between the two; collapse() animates back to the stored height and
 * restores the limit once done. The expanded and animating flags gate both calls so only one
 * animation runs at a time, and an optional listener hears each change as it starts.
 */
package com.talbevel.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.lang.reflect.Field;

/**
 * 
 * Expandable TextView should always have max lines defined
 * 
 */
public class ExpandableTextView extends AppCompatTextView {
	/**
	 * Compared with TextView's private max mode field in the reflection path of getMaxLines to
	 * tell whether the maximum counts lines.
	 */
	private static final int MAXMODE_LINES = 1;

	private Context context;
	/**
	 * Set only when an animation ends, so it keeps its old value while the height is still moving.
	 */
	private boolean expanded;
	private boolean animating;
	/**
	 * Height measured under the line limit at the start of expand, reused by collapse as its
	 * target.
	 */
	private int collapsedHeight;
	/**
	 * Line limit captured once after the superclass applied the XML attributes; a negative value
	 * makes expand and collapse refuse, and collapse restores this value.
	 */
	private final int maxLines;

	/**
	 * Milliseconds per animation, 750 unless the layout sets animation_duration; a new value
	 * affects only animations started later.
	 */
	private long animationDuration;

	private OnExpandListener onExpandListener;
	private TimeInterpolator expandInterpolator;
	private TimeInterpolator collapseInterpolator;

	private String helpDescription;

	private String shape;

	// region Constructors

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	/**
	 * The three-argument constructor runs first, then the context is stored because initialiseView
	 * hands that field to FontPreference; the one-argument constructor arrives here with null
	 * attributes, so nothing is read.
	 */
	public ExpandableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;

		initialiseView(attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyleAttr, 0);
		animationDuration = attributeArray.getInt(R.styleable.ExpandableTextView_animation_duration, 750);
		attributeArray.recycle();

		maxLines = getMaxLines();

		expandInterpolator = new AccelerateDecelerateInterpolator();
		collapseInterpolator = new AccelerateDecelerateInterpolator();
	}

	// endregion

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getShape() {
		return shape;
	}

	/**
	 * @return the help description
	 */
	public String getHelpDescription() {
		return helpDescription;
	}

	/**
	 * @param helpDescription the helpDescription to set
	 */
	public void setHelpDescription(String helpDescription) {
		this.helpDescription = helpDescription;
	}

	// region Override Methods

	@Override
	public int getMaxLines() {
		// From API 16 the platform getter is used; older versions read TextView's private fields
		// by reflection, giving -1 when the mode isn't lines or the lookup fails.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			return super.getMaxLines();
		else {
			int result = -1;

			try {
				Field mMaxModeField = TextView.class.getDeclaredField("mMaxMode");
				mMaxModeField.setAccessible(true);
				Field mMaximumField = TextView.class.getDeclaredField("mMaximum");
				mMaximumField.setAccessible(true);

				int mMaxMode = (Integer) mMaxModeField.get(this);
				int mMaximum = (Integer) mMaximumField.get(this);

				if (mMaxMode == MAXMODE_LINES)
					result = mMaximum;
			} catch (Exception e) {

			}

			return result;
		}
	}

	// endregion

	//region Public Methods

	/**
	 * Toggles the state of the collapsible view
	 *
	 * @return true if the view will be collapsed or expanded. False otherwise
	 */
	public boolean toggle() {
		// While an animation runs both branches refuse, so this returns false.
		if (expanded)
			return collapse();
		else
			return expand();
	}

	/**
	 * Expands the collapsible view
	 *
	 * @return true if the view will be expanded. False otherwise
	 */
	public boolean expand() {
		if (!expanded && !animating && maxLines >= 0) {
			animating = true;

			if (onExpandListener != null)
				onExpandListener.onExpand(this);

			// Measuring at the current exact width with unbounded height gives the height the text
			// takes under the current line limit.
			measure(
				MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
			);
			collapsedHeight = getMeasuredHeight();
			// With the limit lifted a second measure gives the full height; for example 3 of 10
			// lines at 20 px each animates the height from 60 to 200.
			setMaxLines(Integer.MAX_VALUE);
			measure(
				MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
			);
			int measuredHeight = getMeasuredHeight();

			ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, measuredHeight);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = (Integer) animation.getAnimatedValue();
					setLayoutParams(layoutParams);
				}
			});
			valueAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					// Returning to wrap content once the full height is reached lets later text
					// changes resize the view.
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					setLayoutParams(layoutParams);
					expanded = true;
					animating = false;
				}
			});

			valueAnimator.setInterpolator(expandInterpolator);
			valueAnimator.setDuration(animationDuration).start();

			return true;
		} else
			return false;
	}

	/**
	 * Collapses the collapsible view
	 *
	 * @return true if the view will be collapsed. False otherwise
	 */
	public boolean collapse() {
		if (expanded && !animating && maxLines >= 0) {
			animating = true;

			if (onExpandListener != null)
				onExpandListener.onCollapse(this);

			int measuredHeight = getMeasuredHeight();

			ValueAnimator valueAnimator = ValueAnimator.ofInt(measuredHeight, collapsedHeight);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = (Integer) animation.getAnimatedValue();
					setLayoutParams(layoutParams);
				}
			});
			valueAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The line limit returns only after the shrink, so all lines stay drawn while
					// the height falls to the stored collapsed value.
					setMaxLines(maxLines);
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					setLayoutParams(layoutParams);
					expanded = false;
					animating = false;
				}
			});

			valueAnimator.setInterpolator(collapseInterpolator);
			valueAnimator.setDuration(animationDuration).start();

			return true;
		} else
			return false;
	}

	public void setAnimationDuration(long animationDuration) {
		this.animationDuration = animationDuration;
	}

	public void setOnExpandListener(OnExpandListener onExpandListener) {
		this.onExpandListener = onExpandListener;
	}

	public OnExpandListener getOnExpandListener() {
		return onExpandListener;
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		expandInterpolator = interpolator;
		collapseInterpolator = interpolator;
	}

	public void setExpandInterpolator(TimeInterpolator interpolator) {
		expandInterpolator = interpolator;
	}

	public TimeInterpolator getExpandInterpolator() {
		return expandInterpolator;
	}

	public void setCollapseInterpolator(TimeInterpolator interpolator) {
		collapseInterpolator = interpolator;
	}

	public TimeInterpolator getCollapseInterpolator() {
		return collapseInterpolator;
	}

	public boolean isExpanded() {
		return expanded;
	}

	//endregion

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		try {
			int[] states = getDrawableState();
			for (int state : states) {
				if (android.R.attr.state_pressed == state)
					break;
			}
		} catch (NullPointerException e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Initialise custom view with relevant styles.
	 *
	 * @param attrs attributes.
	 */
	private void initialiseView(AttributeSet attrs) {
		// FontPreference picks its typeface from android:textStyle in these same attributes.
		if (attrs != null) {
			FontPreference fontPreference =
                new FontPreference(context, attrs);
			TypedArray styledAttr =
                this.getContext()
                    .obtainStyledAttributes(attrs, R.styleable.font_small);

			try {
				// getString gives null when the attribute is absent, so both fields can end up
				// null.
				helpDescription = styledAttr.getString(R.styleable.font_small_help_description);
				setHelpDescription(helpDescription);

				shape = styledAttr.getString(R.styleable.font_small_view_shape);
				setShape(shape);

				setTypeface(fontPreference.getOpenSans());
			} finally {
				// Recycling in finally releases the array even if a getter or the typeface call
				// throws.
				styledAttr.recycle();
			}
		}
	}

	//region Public Callback Classes

	public interface OnExpandListener {
		/**
		 * Called as expansion starts, before the height changes; onCollapse is likewise called at
		 * the start of a collapse.
		 */
		public abstract void onExpand(ExpandableTextView view);

		public abstract void onCollapse(ExpandableTextView view);
	}

	//endregion
}
