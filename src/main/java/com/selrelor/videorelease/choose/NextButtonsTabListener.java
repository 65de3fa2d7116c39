package com.selrelor.videorelease.choose;

import android.support.design.widget.TabLayout;

class NextButtonsTabListener implements TabLayout.OnTabSelectedListener {
    final ChooseActivity this$0;
    final TCImageChooseFragment val$frag;
    
    NextButtonsTabListener(ChooseActivity activity, final TCImageChooseFragment fragment) {
        this.this$0 = activity;
        this.val$frag = fragment;
    }
    
    /**
     * 8 is GONE and 0 is VISIBLE; with no selected items, visibility is left unchanged.
     */
    public void onTabSelected(final TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            this.this$0.sv_next_text.setVisibility(8);
            this.this$0.sv_next_image.setVisibility(8);
        }
        else if (this.val$frag.getSelectData() != null && this.val$frag.getSelectData().size() > 0) {
            this.this$0.sv_next_text.setVisibility(0);
            this.this$0.sv_next_image.setVisibility(0);
        }
    }
    
    public void onTabReselected(final TabLayout.Tab tab) {
    }
    
    public void onTabUnselected(final TabLayout.Tab tab) {
    }
}
