package com.jm.android.selrelor.adapter;

import android.view.View;
import com.jm.android.selrelor.tools.TextSpanUtils2;

/**
 * Hides the single price when its text would be shown truncated.
 */
class ProductPriceHider implements Runnable {
    final CoutuanRecommendAdapter adapter;
    final CoutuanRecommendAdapter.MemberHolder holder;

    ProductPriceHider(CoutuanRecommendAdapter coutuanRecommendAdapter, CoutuanRecommendAdapter.MemberHolder memberHolder) {
        this.adapter = coutuanRecommendAdapter;
        this.holder = memberHolder;
    }

    public void run() {
        if (TextSpanUtils2.isEllipsized(this.holder.productSinglePrice)) {
            // A truncated price is hidden but keeps its space and the
            // neighbouring views do not move.
            this.holder.productSinglePrice.setVisibility(View.INVISIBLE);
        }
    }
}
