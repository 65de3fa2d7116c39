/*
 * Response handler for product recommend requests, built in one of two modes: with a click
 * listener and its button, or with a ProductAdapter. Errors and failures are only logged under
 * HostShopProductAdapter's tag around the base handling. On success, adapter mode just closes that
 * adapter's dialog. Listener mode restyles the button as sent, closes the host adapter's dialog
 * and passes the recommend tab's current text to parseNumber.
 */
package com.jm.android.jmav.adapter;

import android.widget.TextView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RecommendCallback extends ApiCallback {
    final RecommendClickListener listener;
    final TextView view;
    final ProductAdapter adapter;

    RecommendCallback(RecommendClickListener recommendClickListener, TextView textView) {
        this.listener = recommendClickListener;
        this.view = textView;
        this.adapter = null;
    }

    /**
     * Adapter mode: listener and view stay null, which is why onSuccess must return before it
     * touches them.
     */
    RecommendCallback(ProductAdapter adapter) {
        this.listener = null;
        this.view = null;
        this.adapter = adapter;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.info(HostShopProductAdapter.TAG, "recommendProduct onError");
    }

    @Override
    public void onFailed(ApiResponse result) {
        JavLogger.info(HostShopProductAdapter.TAG, "recommendProduct onFailed");
        super.onFailed(result);
    }

    @Override
    public void onSuccess(ApiResponse object) {
        super.onSuccess(object);
        if (adapter != null) {
            // Only a successful recommend from ProductAdapter closes the adapter's dialog.
            adapter.dialog.dismiss();
            return;
        }
        JavLogger.info(HostShopProductAdapter.TAG, "recommendProduct onSuccess");
        view.setText("已推送");
        view.setTextColor(0xFFE0E0E0);
        view.setBackgroundResource(R.drawable.xingdian_search_item_recomm_bg);
        CharSequence num = listener.adapter.holder.recommendTab.getText();
        // dialog can be null here, so dismiss is called only when it is set.
        if (listener.adapter.dialog != null) {
            listener.adapter.dialog.dismiss();
        }
        listener.adapter.parseNumber((String) num);
    }
}
