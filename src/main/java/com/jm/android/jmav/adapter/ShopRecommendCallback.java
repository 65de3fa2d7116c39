/*
 * Handles the reply to a shop push request. Errors and failures are only logged, next to the base
 * handling. On success, the tapped text view is restyled as pushed, the dialog is dismissed if
 * present, and the panel's recommend tab text is passed to parseNumber.
 */
package com.jm.android.jmav.adapter;

import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ShopRecommendCallback extends ApiCallback {
    final TextView view;
    final ShopRecommendClickListener parent;

    ShopRecommendCallback(ShopRecommendClickListener shopRecommendClickListener, TextView view) {
        parent = shopRecommendClickListener;
        this.view = view;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        JavLogger.debug(ShopAdapter.TAG, "recommendProduct onError");
    }

    @Override
    public void onFailed(ApiResponse rsp) {
        JavLogger.debug(ShopAdapter.TAG, "recommendProduct onFailed");
        super.onFailed(rsp);
    }

    @Override
    public void onSuccess(ApiResponse rsp) {
        super.onSuccess(rsp);
        JavLogger.debug(ShopAdapter.TAG, "recommendProduct onSuccess");
        view.setText("已推送");
        // Greyed text colour set together with a replaced background marks the item as already
        // pushed.
        view.setTextColor(0xFFE0E0E0);
        view.setBackgroundResource(R.drawable.xingdian_search_item_recomm_bg);
        CharSequence text = parent.adapter.host.recommendTab.getText();
        if (parent.adapter.dialog != null) {
            parent.adapter.dialog.dismiss();
        }
        // The tab text is cast to String, so it must be a plain String rather than another
        // CharSequence.
        parent.adapter.parseNumber((String) text);
    }
}
