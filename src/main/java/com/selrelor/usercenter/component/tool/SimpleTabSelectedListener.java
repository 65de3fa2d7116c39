package com.selrelor.usercenter.component.tool;

import android.support.design.widget.TabLayout;

/**
 * A tab listener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
