/*
 * Implements the presenter by passing each query to PayApi or ShopCartApi along with a listener
 * that holds this presenter and the caller's callback. The listeners read the activity, handler
 * and waitInfo fields directly, which is why those fields are package-visible.
 */
package com.jm.android.buyflow.presenter;

import android.os.Handler;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.network.PayApi;
import com.jm.android.buyflow.network.ShopCartApi;

import java.util.HashMap;

public class PayCenterPresenterImpl implements PayCenterPresenter {

    @Override
    public void release() {
        // Passing null removes every pending message on this handler, including a delayed poll
        // that the wait listener scheduled.
        handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new ScrollListener(this);

    BuyFlowBaseActivity activity;
    ETWaitInfo waitInfo;
    public PayCenterPresenterImpl(BuyFlowBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void queryPayStatus(HashMap<String, String> mContentValues, PayStatusCallback callback) {
        // A missing activity or parameter map drops the request silently, and the callback is
        // never invoked.
        if(activity == null || mContentValues == null){
            return;
        }
        PayApi.paymentStatus(activity, mContentValues, new PayStatusListener(this, callback));

    }

    @Override
    public void queryWaitInfo(HashMap<String, String> mContentValues, WaitCallback callback) {
        if(activity == null){
            return ;
        }

        PayCenterPresenter.WaitCallback waitCallback = callback;
        // The callback is stored on the presenter even when the parameters are null and no request
        // is sent.
        this.waitCallback = callback;
        if(mContentValues == null){

            return;
        }
        PayApi.waitStatus(activity, mContentValues, new WaitInfoListener(this, waitCallback));
    }

    PayCenterPresenter.WaitCallback waitCallback;
    @Override
    public void getRecommendProducts(String cart_key, RecommendCallback callback) {

        if(activity == null){
            return;
        }

        ShopCartApi.getRecommend(activity, cart_key, new RecommendListener(this, callback));
    }


}
