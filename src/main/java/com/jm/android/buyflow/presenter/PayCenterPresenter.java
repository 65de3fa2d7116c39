/*
 * Declares the pay-center presenter contract. Each of the three query methods takes request input
 * and a callback, and returns results only through that callback. Pay status, wait info and
 * recommended products each have their own callback type, which splits outcomes into a loaded case
 * and one or more failure kinds: error versus request failure, and for waiting also a polling
 * state.
 */
package com.jm.android.buyflow.presenter;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;

import java.util.HashMap;
import java.util.List;

public interface PayCenterPresenter extends BaseCallback{


    public interface RecommendCallback{

        public void onRecommendLoaded(List<RecommendProductObj.RecommendProduct> productList, String title);

        public void onRecommendError(String message);
    }

    public interface PayStatusCallback{

        public void onPayStatusLoaded(ETPayStatus etPayStatus);
        public void onPayStatusFailed(ETPayStatus etPayStatus);

        public void onPayStatusError(String message);

        public void onPayRequestFailed(String message);
    }

    public interface WaitCallback{
        public void onWaitInfo(ETWaitInfo waitInfo);
        public void onWaitPolling();
        public void onWaitFailed(String message);

        public void onWaitError(String message);
    }



    public void queryPayStatus(HashMap<String, String> params, PayStatusCallback statusCallback);
    public void queryWaitInfo(HashMap<String, String> params, WaitCallback waitCallback);
    public void getRecommendProducts(String cart_key, RecommendCallback recommendCallback);

}
