/*
 * Handles the prominent-price request: each outcome writes an info log line through
 * SelrelorLogManager, and only success touches the view, by passing the handler to
 * showProminentPrice. The log tags name ProductDetailPresenter methods, so the entries appear
 * under the presenter rather than this class.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.jumeisdk.SelrelorLogManager;

/**
 * 价格突出标接口回调
 */
class ProminentPriceCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final ProminentPriceHandler handler;

    ProminentPriceCallback(ProductDetailPresenter presenter, ProminentPriceHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        SelrelorLogManager.getInstance()
                .info("ProductDetailPresenter#onSuccess() --> ", "价格突出标请求成功");
        // The guard checks the presenter's context, not the view or its validity, before the view
        // call.
        if (presenter.getContext() != null){
            presenter.getView().showProminentPrice(handler);
        }
    }

    @Override
    public void onFail() {
        SelrelorLogManager.getInstance()
                .info("ProductDetailPresenter#onFail() --> ", "价格突出标请求失败");
    }

    @Override
    public void onError() {
        SelrelorLogManager.getInstance()
                .info("ProductDetailPresenter#onError() --> ", "价格突出标请求错误");
    }
}
