/*
 * Declares the pay-flow operations a caller can request: loading recommended products, querying
 * payment status and querying queue wait info. Each operation takes a request map or query string
 * plus a callback interface nested here. That callback receives either the parsed result or an
 * error text. Through Releasable it also carries release, for dropping pending work.
 */
package com.jm.android.buyflow.callback;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;

import java.util.HashMap;
import java.util.List;

/**
 * 支付流程
 * 包括：支付结果、排队等待信息、推荐商品
 */
public interface PayFlowContract extends Releasable {

    public interface PopularProductsCallback {
        public void onPopularLoaded(List<RecommendProductObj.RecommendProduct> list, String title_head);
        public void onPopularError(String err_msg);
    }
    public void loadTodayPopular(String qu_str, PopularProductsCallback getTodayPopularCallBack);

    /**
     * onPayFailed receives a parsed status object, while onPayFailedMessage receives only text.
     */
    public interface PayStatusCallback {
        public void onPaySucceeded(ETPayStatus data);
        public void onPayError(String err_msg);
        public void onPayFailed(ETPayStatus data);
        public void onPayFailedMessage(String err_msg);
    }
    public void getPayStatus(HashMap<String, String> params, PayStatusCallback getPayStatusCallBack);

    /**
     * onWaiting reports that the result is not ready yet; onWaitReady reports the wait info once
     * it is.
     */
    public interface WaitInfoCallback {
        public void onWaitReady(ETWaitInfo data);
        public void onWaitError(String err_msg);
        public void onWaitFailed(String err_msg);
        public void onWaiting();
    }
    public void getWaitInfo(HashMap<String, String> params, WaitInfoCallback getWaitCallBack);

}
