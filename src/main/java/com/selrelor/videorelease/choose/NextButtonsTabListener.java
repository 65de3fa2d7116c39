package com.selrelor.videorelease.choose;

import android.support.design.widget.TabLayout;

class NextButtonsTabListener implements TabLayout.OnTabSelectedListener {
    final ChooseActivity activity;
    final TCImageChooseFragment fragment;
    
    NextButtonsTabListener(ChooseActivity activity, final TCImageChooseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
    
    /**
     * 8 is GONE and 0 is VISIBLE; with no selected items, visibility is left unchanged.
     */
    public void onTabSelected(final TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            this.activity.sv_next_text.setVisibility(8);
            this.activity.sv_next_image.setVisibility(8);
        }
        else if (this.fragment.getSelectData() != null && this.fragment.getSelectData().size() > 0) {
            this.activity.sv_next_text.setVisibility(0);
            this.activity.sv_next_image.setVisibility(0);
        }
    }
    
    public void onTabReselected(final TabLayout.Tab tab) {
    }
    
    public void onTabUnselected(final TabLayout.Tab tab) {
    }
}
