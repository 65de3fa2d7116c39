/*
 * Requests price data for a CoutuanView. It passes a new ProminentPriceHandler to the request
 * helper, which fills it. On success that same handler goes back to the view.
 */
package com.jm.android.selrelor.detail.coutuan.presenter;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.coutuan.view.CoutuanView;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;

import java.util.HashMap;

public class CoutuanPresenter extends BaseViewPresenter<CoutuanView> {

    public CoutuanPresenter(CoutuanView view) {
        super(view);
    }

    public void requestProminentPrice(HashMap<String, String> param) {
        // Final so the anonymous listener can reach the same handler the request fills in.
        final ProminentPriceHandler handler = new ProminentPriceHandler();

        ProductDetailRequests.requestProminentPrice(getView().getContext(),
                handler, param, new ApiListener() {
                    @Override
                    public void onSuccess() {
                        // Updates the view only while getContext() is non-null. Failure and error
                        // callbacks do nothing, so the view keeps its previous state.
                        if (getContext() != null) {
                            getView().showProminentPrice(handler);
                        }
                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
