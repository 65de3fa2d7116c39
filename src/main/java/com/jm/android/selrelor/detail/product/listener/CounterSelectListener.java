/*
 * Reports a chosen related product with its type, plus a listener for loading display and blocking
 * counter results.
 */
package com.jm.android.selrelor.detail.product.listener;

import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.detail.product.counter.CounterPresenter;

public interface CounterSelectListener {

    // 选择关联商品
    void onProductSelected(int type, RelateProduct product, CounterPresenter.PresenterListener listener);

}
