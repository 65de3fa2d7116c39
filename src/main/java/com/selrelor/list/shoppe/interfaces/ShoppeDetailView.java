/*
 * IListView contract for a detail screen. It receives the ShoppeDetail, or a call for failure or
 * emptiness, and a coupon result paired with an int. It also gets FansNum after a fan is added or
 * removed, progress show and dismiss calls, and toast text.
 */
package com.selrelor.list.shoppe.interfaces;

import com.selrelor.list.base.IListView;
import com.selrelor.list.model.PromocardsResult;
import com.selrelor.list.shoppe.model.FansNum;
import com.selrelor.list.shoppe.model.ShoppeDetail;

public interface ShoppeDetailView extends IListView {
    void fetchDataSuccess(ShoppeDetail shoppeDetail);

    void loadTopDataFail();

    void showShoppeEmptyView();

    void getDiscountCouponSuccess(int i, PromocardsResult request);

    void addFansSuccess(FansNum request);

    void showProgress();

    void dismissProgress();

    void delFansSuccess(FansNum request);

    void actionToast(String s);
}
