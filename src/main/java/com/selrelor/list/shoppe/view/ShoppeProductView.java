/*
 * Callbacks a product-list screen implements, on top of the ToastView contract, so another
 * component can report progress, first-page and next-page results, whether more data remains,
 * toast messages and an empty result.
 */
package com.selrelor.list.shoppe.view;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.list.model.ShoppeProductEntity;

/**
 * 专柜购商品相关View
 */
public interface ShoppeProductView extends ToastView {

    void showProgress();

    void dismissProgress();

    /**
     * 请求商品列表成功
     *
     * @param shoppeProductEntity
     */
    void fetchProductListSuccess(ShoppeProductEntity shoppeProductEntity);

    /**
     * 获取更多成功
     *
     * @param shoppeProductEntity
     */
    void fetchMoreSuccess(ShoppeProductEntity shoppeProductEntity);

    /**
     * toast相关内容
     *
     * @param msg
     */
    void actionToast(String msg);

    /**
     * 当前已经没有更多
     */
    void noMoreData();

    /**
     * 当有更多时候进行展示
     */
    void hasMoreData();


    /**
     * 显示空页面
     */
    void showEmptyView();

}
