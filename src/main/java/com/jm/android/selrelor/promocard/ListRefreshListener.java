/*
 * Handles a pull-down refresh of the product list by showing the host activity's progress dialog.
 * One second later it posts RefreshCompleteRunnable, which ends the refresh and dismisses the
 * dialog.
 */
package com.jm.android.selrelor.promocard;

import android.os.Handler;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.PullDownView;

class ListRefreshListener implements PullDownView.OnRefreshListener {
    final
    ProductListFragment owner;

    ListRefreshListener(ProductListFragment owner) {
        this.owner = owner;
    }

    /**
     * The host activity must be a SelreLorBaseActivity.
     */
    @Override
    public void onRefresh() {
        (((SelreLorBaseActivity)owner.getActivity())).showProgressDialog();
        new Handler().postDelayed(new RefreshCompleteRunnable(this), 1000);
    }
}
