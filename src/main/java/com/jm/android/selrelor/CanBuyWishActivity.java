/*
 * Handles only returned activity results: it restores the base class's single-thread executor if
 * it was stopped, then for request code 1 asks the adapter, when present, to query wished items
 * again.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import java.util.concurrent.Executors;

import unnamed.WishBuyAdapter;

public class CanBuyWishActivity extends SelreLorBaseActivity {

    private WishBuyAdapter wishRefresher;

    @Override
    public void initPages() {

    }

    @Override
    protected void onClickListener(int clickId) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A shut-down executor rejects new tasks, so a fresh one is made before any later work is
        // submitted.
        if (singleThreadExecutor.isShutdown() || singleThreadExecutor.isTerminated()) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        switch (requestCode) {
        case 1:
            if (wishRefresher != null) {
                wishRefresher.queryWished();
            }
            break;
        default:
            break;
        }
    }

}
