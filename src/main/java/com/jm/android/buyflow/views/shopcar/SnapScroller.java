/*
 * Smooth scroller for the cart list that aligns its target with the top edge and shifts the scroll
 * distance by the adapter's total height. It records the last target position and whether the
 * target was reached during the current run, so callers can check the outcome afterwards; reset
 * clears both. The layout manager must be a LinearLayoutManager and the adapter a ShopCarAdapter.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.buyflow.adapter.shopcar.ShopCarAdapter;

public class SnapScroller extends LinearSmoothScroller {

    private boolean targetFound;
    /**
     * Holds 0 until setTargetPosition or reset runs; reset sets it to NO_POSITION.
     */
    private int lastTargetPosition;
    private RecyclerView recyclerView;

    public SnapScroller(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).computeScrollVectorForPosition(targetPosition);
    }

    // snap to start
    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        ShopCarAdapter adapter = (ShopCarAdapter) recyclerView.getAdapter();
        // The result from super.calculateDyToMakeVisible is shifted by the adapter's total height.
        return super.calculateDyToMakeVisible(view, snapPreference) + adapter.getTotalHeight();
    }

    @Override
    public void setTargetPosition(int targetPosition) {
        super.setTargetPosition(targetPosition);
        lastTargetPosition = targetPosition;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        super.onTargetFound(targetView, state, action);
        targetFound = true;
    }

    @Override
    protected void onStart() {
        // Cleared before the run starts so that a result left from an earlier run is not reported.
        targetFound = false;
        super.onStart();
    }

    public int getLastTargetPosition() {
        return lastTargetPosition;
    }

    public boolean isTargetFound() {
        return targetFound;
    }

    public void reset() {
        targetFound = false;
        lastTargetPosition = RecyclerView.NO_POSITION;
    }
}
