package com.jm.android.selrelor.tools;

import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.callback.PairListener;

/**
 * Given to CombinationAdapter as its pair callback; on each pair it rewrites the dialog's price
 * title as the model's price text, a space and the first value formatted by formatPriceWithY. The
 * second value is ignored.
 */
final class PriceUpdateCallback implements PairListener {
    final TextView priceView;
    final CombinationSkuInfoHandler handler;

    PriceUpdateCallback(TextView priceView, CombinationSkuInfoHandler handler) {
        this.priceView = priceView;
        this.handler = handler;
    }

    @Override
    public void onPair(String arg1, String arg2) {
        priceView.setText(handler.combination_price_text
                + " " + SelreLorBaseActivity.formatPriceWithY(arg1));

    }
}
