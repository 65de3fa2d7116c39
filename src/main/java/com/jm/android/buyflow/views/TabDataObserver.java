/*
 * Rebuilds a BuyFlowTabLayout's tabs whenever the observed data set reports a change.
 */
package com.jm.android.buyflow.views;

import android.database.DataSetObserver;

class TabDataObserver extends DataSetObserver {
    final BuyFlowTabLayout tabLayout;

    TabDataObserver(BuyFlowTabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    public void onChanged() {
        super.onChanged();
        tabLayout.populateTabs();
    }
}
