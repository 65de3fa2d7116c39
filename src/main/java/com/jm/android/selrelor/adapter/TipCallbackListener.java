/*
 * Handles the two buttons of the direct-mail notice. Both call the item click listener's flyToCart
 * with the stored view, and the no-remind button also saves true under the "notip" preference key.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.views.DirectMailDialog;

/**
 * desc: 处理直邮弹窗回调
 */
class TipCallbackListener implements DirectMailDialog.DirectMailDialogListener{
    final DealListAdapter.ItemClickListener listener;
    final View view;
    final PrefsHelper preferences;

    TipCallbackListener(DealListAdapter.ItemClickListener listener, View view, PrefsHelper preferences) {
        this.listener = listener;
        this.view = view;
        this.preferences = preferences;
    }

    @Override
    public void onNoRemind() {
        listener.flyToCart(view);
        preferences.putBoolean("notip",true);
    }

    @Override
    public void onKnow() {
        listener.flyToCart(view);
    }
}
