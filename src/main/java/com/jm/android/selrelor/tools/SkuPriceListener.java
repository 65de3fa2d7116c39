/*
 * Callback that writes a price into a TextView: the handler's priceText, a space, then the first
 * received value as formatted by SelreLorBaseActivity.formatPrice.
 */
package com.jm.android.selrelor.tools;

import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.base2.PairCallback;

final class SkuPriceListener implements PairCallback {
    final TextView priceView;
    final CombinationSkuInfoHandler skuHandler;

    SkuPriceListener(TextView priceView, CombinationSkuInfoHandler skuHandler) {
        this.priceView = priceView;
        this.skuHandler = skuHandler;
    }

    @Override
    public void onPairReceived(String fristParam, String lastParam) {
        // The second received value is ignored.
        priceView.setText(skuHandler.priceText + " " + SelreLorBaseActivity.formatPrice(fristParam));
    }
}
