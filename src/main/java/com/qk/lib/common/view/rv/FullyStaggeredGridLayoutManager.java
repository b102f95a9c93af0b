package com.qk.lib.common.view.rv;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that measures to its full content height, for a list that sits inside a
 * scrolling dialog and does not scroll itself.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
