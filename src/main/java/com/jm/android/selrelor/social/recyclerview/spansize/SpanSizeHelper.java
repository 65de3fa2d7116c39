/*
 * Puts a DelegatingSpanSizeLookup on a RecyclerView's grid so a resolver the caller supplies
 * decides each item's span. attach first calls the adapter's attach callback by hand, then wraps
 * whatever lookup the grid holds at that point. Layout managers that are not GridLayoutManager
 * keep their lookup.
 */
package com.jm.android.selrelor.social.recyclerview.spansize;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Routes the span size queries of a grid to a {@link SpanSizeResolver}.
 */
public class SpanSizeHelper {

    /**
     * Implement this interface to delegate span size queries.
     */
    public interface SpanSizeResolver {

        /**
         * @see GridLayoutManager.SpanSizeLookup#getSpanSize(int)
         */
        int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup,
                int position);

    }

    /**
     * Because the adapter callback runs before the lookup is read, any lookup the adapter installs
     * there becomes the one wrapped.
     */
    public static void attach(RecyclerView.Adapter adapter, RecyclerView recyclerView,
            SpanSizeResolver resolver) {
        // invoke manually
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // Read before the replacement so the resolver can still delegate to it.
            GridLayoutManager.SpanSizeLookup originalLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(
                    new DelegatingSpanSizeLookup(resolver, grid, originalLookup));
            grid.setSpanCount(grid.getSpanCount());
        }
    }

}
