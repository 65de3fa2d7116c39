/*
 * Bridges a GridView item click on one reward page to the pager's OnRewardItemClickListener,
 * passing that page's entities. The listener's returned flag becomes the clicked cell's selection
 * after all grids are cleared.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
class RewardGridItemClickListener implements AdapterView.OnItemClickListener {
    final RewardPagerAdapter pagerAdapter;
    final ArrayList entities;
    final RewardAdapter gridAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Enter and exit calls bracket the handler for the NBS tracing engine and must stay
        // paired.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        if (pagerAdapter.itemClickListener != null) {
            boolean selected = pagerAdapter.itemClickListener.onItemClick(parent, view, position, id, this.entities);

            // Clearing every page comes before marking this item, so only one cell across all
            // pages ends up selected; reversing the order would erase the new selection.
            this.pagerAdapter.refreshGrids();

            this.gridAdapter.setItemSelected(position, selected);
        }

        NBSEventTraceEngine.onItemClickExit();
    }

    RewardGridItemClickListener(RewardPagerAdapter pagerAdapter, ArrayList entities, RewardAdapter gridAdapter) {
        this.pagerAdapter = pagerAdapter;
        this.entities = entities;
        this.gridAdapter = gridAdapter;
    }
}
