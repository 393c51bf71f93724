package com.talbevel.app.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Direction in which a DiscreteScrollView lays out and scrolls its items.
 */
public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    private final int recyclerViewOrientation;

    DSVOrientation(int recyclerViewOrientation) {
        this.recyclerViewOrientation = recyclerViewOrientation;
    }

    int getRecyclerViewOrientation() {
        return recyclerViewOrientation;
    }
}
