/*
 * Wraps a horizontal LinearLayoutManager and a SnapHelper, a PagerSnapHelper unless
 * setSlideOnFling changes it, to show one centred item at a time. When scrolling stops,
 * updateCurrentItem asks the snap helper which child is centred and tells the listeners if the
 * position changed; scrollToPosition reports its target after layout. Each scroll frame and each
 * layout passes every child's offset from the centre, in item widths, to the transformer. onLayout
 * pads both sides by half the free width so the first and last items can reach the centre, and
 * smooth scrolls also stop with the target centred.
 */
package com.talbevel.app.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.talbevel.app.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows one item in its centre at a time: after a scroll or fling it snaps the nearest
 * item to the centre, tells its listeners which item is current, and lets a transformer scale the
 * items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Copied before each notification, so a listener can add or remove listeners from inside its
     * callback.
     */
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private SnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformer itemTransformer;
    /**
     * NO_POSITION until the first snap or jump, and again after each new adapter.
     */
    private int currentPosition = NO_POSITION;
    /**
     * 0 lays out nothing beyond the visible area.
     */
    private int offscreenItems;
    private int itemTransitionTimeMillis = 300;

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Changes two things in a plain LinearLayoutManager: smooth scrolls end with the target
        // centred and take a time based on distance, and extra space is laid out for off-screen
        // items.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // One item width takes the transition time.
                        int itemSize = getChildCount() > 0 ? Math.max(1, getChildAt(0).getWidth()) : Math.max(1, getWidth());
                        // Example: 300 ms per item, 200 px items and dx 500 give 300 * 500 / 200 =
                        // 750 ms. The long product avoids int overflow, and the result is at least
                        // 1 ms.
                        return Math.max(1, (int) ((long) itemTransitionTimeMillis * Math.abs(dx) / itemSize));
                    }

                    @Override
                    public int calculateDxToMakeVisible(View view, int snapPreference) {
                        // Bring the item to the centre, not just into view.
                        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                        // The snap helper gives how far to scroll to centre the view, while the
                        // scroller expects how far the view itself moves, hence the sign flip.
                        // Only the horizontal part is used; null gives 0.
                        return distance == null ? 0 : -distance[0];
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }

            @Override
            protected void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
                // The first child's width stands for every item's width; with no children no extra
                // space is added.
                int itemSize = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
                extraLayoutSpace[0] = offscreenItems * itemSize;
                extraLayoutSpace[1] = offscreenItems * itemSize;
            }
        };
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checking only when scrolling stops means positions passed during a scroll or
                // fling are never reported.
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }
        });
    }

    /**
     * true: a fling may pass several items; false: a fling moves one item.
     */
    public void setSlideOnFling(boolean slideOnFling) {
        // The old helper is detached first, because attaching a SnapHelper to a RecyclerView that
        // already has a fling listener throws IllegalStateException.
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Number of items laid out beyond each edge of the view.
     */
    public void setOffscreenItems(int offscreenItems) {
        this.offscreenItems = offscreenItems;
        // A new layout pass makes calculateExtraLayoutSpace run with the new count.
        requestLayout();
    }

    public void setOverScrollEnabled(boolean overScrollEnabled) {
        setOverScrollMode(overScrollEnabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.getRecyclerViewOrientation());
    }

    /**
     * Duration in ms of a smooth scroll over one item.
     */
    public void setItemTransitionTimeMillis(int itemTransitionTimeMillis) {
        this.itemTransitionTimeMillis = itemTransitionTimeMillis;
    }

    public void setItemTransformer(ScaleTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
        // Applied at once, so the items already on screen change without waiting for a scroll.
        applyItemTransformation();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    public void removeItemChangedListener(OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.remove(onItemChangedListener);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // A new adapter's items are new: the next jump tells the listeners its current item.
        currentPosition = NO_POSITION;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Jumping to the current position again tells no one.
        if (position != currentPosition) {
            currentPosition = position;
            // The holder exists once the jump is laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    notifyCurrentItemChanged();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Side padding lets the first and the last item reach the centre.
            int padding = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            // Padding is set only when it differs, so an unchanged layout does not set it again on
            // every pass. Example: a 1080 px view with 600 px items gets 240 px on each side.
            if (padding != getPaddingLeft() || padding != getPaddingRight()) {
                // Neighbouring items can then still be drawn in the padding.
                setClipToPadding(false);
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            }
        }
        applyItemTransformation();
    }

    private void updateCurrentItem() {
        // Gives the child the snap helper would centre, or null when there are no children, in
        // which case nothing changes.
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            notifyCurrentItemChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged() {
        // The stored position can be outside the adapter's current items, for example after items
        // are removed or when a jump's post runs later; such a position is not reported.
        if (currentPosition == NO_POSITION || getAdapter() == null || currentPosition >= getAdapter().getItemCount()) {
            return;
        }
        // Can be null when that position has no view laid out, and the listeners then receive
        // null.
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentPosition);
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            // 0 means centred, and negative values are left of the centre. Example: with a view
            // centre of 540, a 300 px child centred at 840 gets (840 - 540) / 300 = 1.0.
            itemTransformer.transformItem(child, (childCenter - center) / width);
        }
    }
}
