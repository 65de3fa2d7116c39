/*
 * Contract the counter presenter drives: counter details, promotion rules, coupons or an
 * empty-coupon state, a prominent-price tag, and a progress dialog.
 */
package com.jm.android.selrelor.detail.product.counter;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.product.bean.DetailCounterHandler;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.PromotSaleHandler;

public interface CounterView extends ToastView {

    void showCounter(DetailCounterHandler data, int tab, RelateProduct product);

    /**
     * data is null when the promotion-rule request fails or errors.
     */
    void showPromotSale(PromotSaleHandler data, String type);

    void showCoupon(ProductCoupon data);

    void showEmptyCoupon();

    /**
     * 价格突出标
     */
    void showProminentPrice(ProminentPriceHandler data,String mSku);

    void showProgressDialog();

    void hideProgressDialog();

}
