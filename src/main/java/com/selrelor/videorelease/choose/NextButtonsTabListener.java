/*
 * Shows or hides ChooseActivity's next-step text and image when a tab is selected. The first tab
 * hides both; any other tab shows them only when the image fragment has a non-empty selection.
 */
package com.selrelor.videorelease.choose;

import android.support.design.widget.TabLayout;
import android.view.View;

class NextButtonsTabListener implements TabLayout.OnTabSelectedListener {
    final ChooseActivity activity;
    final TCImageChooseFragment fragment;
    
    NextButtonsTabListener(ChooseActivity activity, final TCImageChooseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
    
    /**
     * With no selected items, visibility is left unchanged.
     */
    public void onTabSelected(final TabLayout.Tab tab) {
        // Position 0 always hides both controls, whatever is selected.
        if (tab.getPosition() == 0) {
            this.activity.sv_next_text.setVisibility(View.GONE);
            this.activity.sv_next_image.setVisibility(View.GONE);
        }
        else if (this.fragment.getSelectData() != null && this.fragment.getSelectData().size() > 0) {
            this.activity.sv_next_text.setVisibility(View.VISIBLE);
            this.activity.sv_next_image.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Reselecting or leaving a tab changes nothing.
     */
    public void onTabReselected(final TabLayout.Tab tab) {
    }
    
    public void onTabUnselected(final TabLayout.Tab tab) {
    }
}
