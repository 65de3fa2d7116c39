/*
 * Receives the recommendations requested in showResult, stores them on the presenter for
 * onRecommendClick and shows them in the presenter's view.
 */
package com.jm.android.buyflow.paymentresult;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.presenter.PayCenterPresenter;

import java.util.List;

class RecommendLoadCallback implements PayCenterPresenter.RecommendCallback {
    final PaymentResultPresenter2 presenter;

    RecommendLoadCallback(PaymentResultPresenter2 paymentResultPresenter2) {
        presenter = paymentResultPresenter2;
    }

    @Override
    public void onRecommendError(String msg) {

    }

    @Override
    public void onRecommendLoaded(List<RecommendProductObj.RecommendProduct> products, String recommendWord) {
        // Stored before the size check, so onRecommendClick indexes this same list even when it is
        // empty.
        this.presenter.recommendProducts = products;
        if (this.presenter.recommendProducts.size() > 0) {
            // 0 is View.VISIBLE; the section only changes for a non-empty list, and an empty
            // recommendWord keeps the current title.
            this.presenter.view.setRecommendVisibility(0);
            this.presenter.view.showRecommendProducts(this.presenter.recommendProducts);
            if (!TextUtils.isEmpty(recommendWord)) {
                this.presenter.view.setRecommendTitle(recommendWord);
            }
        }
    }
}
