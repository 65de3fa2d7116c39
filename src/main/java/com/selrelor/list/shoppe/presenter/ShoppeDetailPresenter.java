/*
 * Drives a counter detail screen through ShoppeApi: loading the detail behind a progress
 * indicator, following or unfollowing the counter, and claiming a coupon. Each method passes a
 * LoShoppeCommonHandler whose onResponse forwards the parsed model to a matching view callback,
 * while onFail and onError toast the server or network message instead. All callbacks call
 * getView() directly, with no isNullView check as the other presenters here use.
 */
package com.selrelor.list.shoppe.presenter;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.model.PromocardsResult;
import com.selrelor.list.shoppe.api.ShoppeApi;
import com.selrelor.list.shoppe.handler.LoShoppeCommonHandler;
import com.selrelor.list.shoppe.interfaces.ShoppeDetailView;
import com.selrelor.list.shoppe.model.FansNum;
import com.selrelor.list.shoppe.model.ShoppeDetail;

public class ShoppeDetailPresenter extends ListPresenter<ShoppeDetailView> {
    private String time_desc;

    public ShoppeDetailPresenter(ShoppeDetailView view) {
        super(view);
    }

    /**
     * 获取专柜信息
     */
    public void fetchShoppeDetailsData(String shoppe_id, String location, Bundle data) {
        // Progress is shown before the request and dismissed first thing in each of the three
        // callbacks, so the indicator closes whichever outcome arrives.
        getView().showProgress();
        ShoppeApi.getShoppeDetail(data, shoppe_id, location, new LoShoppeCommonHandler<ShoppeDetail>() {
            @Override
            public void onResponse(ShoppeDetail response) {
                getView().dismissProgress();
                // A successful call with no parsed body is shown as an empty counter page rather
                // than as an error.
                if (response == null) {
                    getView().showShoppeEmptyView();
                } else {
                    getView().fetchDataSuccess(response);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                getView().dismissProgress();
                getView().actionToast(response.getMessage());
                // Both failure paths call loadTopDataFail as well as toasting, so the view learns
                // that the top data did not load.
                getView().loadTopDataFail();

            }

            @Override
            public void onError(NetError error) {
                getView().dismissProgress();
                getView().actionToast(error.getMessage());
                getView().loadTopDataFail();
            }
        });

    }

    /**
     * 添加关注
     */
    public void addFans(String shoppe_id) {
        // No progress indicator is shown here; the returned FansNum goes to addFansSuccess, and on
        // failure only a toast appears, with no view state callback.
        ShoppeApi.AddFavShoppe(shoppe_id, new LoShoppeCommonHandler<FansNum>() {
            @Override
            public void onResponse(FansNum response) {
                getView().addFansSuccess(response);
            }

            @Override
            public void onFail(BaseJsonData response) {
                getView().actionToast(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                getView().actionToast(error.getMessage());
            }
        });
    }


    /**
     * 取消关注
     */
    public void delFans(String shoppe_id) {
        // Mirrors addFans with the delete endpoint; only a successful response reaches
        // delFansSuccess, failures only toast.
        ShoppeApi.delFavShoppe(shoppe_id, new LoShoppeCommonHandler<FansNum>() {
            @Override
            public void onResponse(FansNum response) {
                getView().delFansSuccess(response);
            }

            @Override
            public void onFail(BaseJsonData response) {
                getView().actionToast(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                getView().actionToast(error.getMessage());
            }
        });
    }


    /**
     * 发送优惠券
     */
    public void getDiscountCoupon(Context context, final int position, int plan_id, String pool_id) {
        // position is final so the callback can tell the view which list item the coupon result
        // belongs to; context, plan_id and pool_id are used only to build the request.
        ShoppeApi.sendPromocards(context, plan_id, pool_id, new LoShoppeCommonHandler<PromocardsResult>() {
            @Override
            public void onResponse(PromocardsResult response) {
                getView().getDiscountCouponSuccess(position, response);
            }

            @Override
            public void onFail(BaseJsonData response) {
                getView().actionToast(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                getView().actionToast(error.getMessage());
            }
        });
    }


}
