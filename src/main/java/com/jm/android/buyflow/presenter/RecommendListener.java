/*
 * Turns the recommend API result into RecommendCallback calls. Success data goes through
 * handleRecommendData, a failed request goes through handleRecommendFailure, and transport errors
 * go straight to onRecommendError.
 */
package com.jm.android.buyflow.presenter;

import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.network.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 解耦与判空
 */
class RecommendListener implements ResultListener<RecommendProductData> {
    final PayCenterPresenterImpl presenter;
    final PayCenterPresenter.RecommendCallback callback;

    RecommendListener(PayCenterPresenterImpl presenter, PayCenterPresenter.RecommendCallback callback){
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RecommendProductData t) {
        this.handleRecommendData(t);
    }

    @Override
    public void onFail(RecommendProductData recommendProductData){

        this.handleRecommendFailure(recommendProductData);

    }

    @Override
    public void onError(ApiError errorInfo) {

        callback.onRecommendError(errorInfo.getMessage());
    }

    public void handleRecommendData(RecommendProductData recommendProductData){
        // Results that arrive after the activity is gone or finishing are dropped without calling
        // the callback, so the UI is not touched late.
        if(null == presenter.handler || presenter.activity == null || presenter.activity.isFinishing() ){
            return;
        }
        // Null data or an empty product set becomes an error rather than an empty list being
        // loaded.
        if(recommendProductData == null || recommendProductData.isProductEmpty()){
            callback.onRecommendError("\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
            return;
        }

        List<RecommendProductObj.RecommendProduct> recommendProductList;
        // If the loop body below never runs, the callback receives this empty title and empty
        // list.
        String title = "";
        recommendProductList = new ArrayList<RecommendProductObj.RecommendProduct>();

        // only the first group is used
        for (RecommendProductObj obj : recommendProductData.recommendProducts) {
            recommendProductList = obj.products;
            title = obj.product_title;
            break;
        }

        callback.onRecommendLoaded(recommendProductList, title);
    }

    public void handleRecommendFailure(RecommendProductData recommendProductData){
        // The failure body is ignored, and the same fixed message is sent every time.
        callback.onRecommendError("\u8bf7\u6c42\u5931\u8d25");
    }
}
