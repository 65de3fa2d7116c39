/*
 * Drives the store page by loading the store detail and by adding the store to or removing it from
 * favourites, reporting results to a ShopView. Both methods take the store id from the view, build
 * a ListBaseModel with a handler as the entity and one of the ShopModel descriptors, and start the
 * request. Each listener closes the progress dialog and then reads codes and fields from that
 * handler. The view supplies the context, and each callback checks isNullView before using it.
 */
package com.selrelor.list.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.selrelor.list.R;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.AddFavHandler;
import com.selrelor.list.handler.StoreDetailHandler;
import com.selrelor.list.model.ListApiType;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.shop.model.ShopModel;
import com.selrelor.list.shop.view.ShopView;

import java.util.HashMap;

/**
 * 专柜接口Presenter类
 *
 */
public class ShopPresenter extends ListPresenter<ShopView> {


    public ShopPresenter(ShopView shopView) {
        attachView(shopView);
    }

    /**
     * The context comes from the view, so this is only usable while a view is attached.
     */
    private Context getActivity() {
        return getView().getContext();
    }

    /**
     * 请求专柜详情
     */
    public void requestDetail() {

        if (!isNullView()) {
        }

        // The detail request is built only when a view is attached.
        if (getView() != null) {
            final StoreDetailHandler mStoreDetailHandler = new StoreDetailHandler();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("store_id", getView().getShopId());

            ListBaseModel mStoreDetailModel = new ListBaseModel.Builder(params, ShopModel.ShopApiTypeBuilder.TYPE_STORE_DETAIL.getApiType())
                    .entity(mStoreDetailHandler)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            if (!isNullView()) {
                                getView().closeProgressDialog();
                                getView().updateStoreDetail(mStoreDetailHandler);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (!isNullView()) {
                                getView().closeProgressDialog();
                                // Handler code 40001 leads to the shop-not-exist screen, while any
                                // other failure shows a toast.
                                if (mStoreDetailHandler.getCode() == 40001) {
                                    getView().showShopNotExist();
                                } else {
                                    getView().toastMessage(getActivity().getString(R.string.ls_msp_net_error_exit));
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            // On error only the dialog is closed, and no message is shown.
                            if (!isNullView()) {
                                getView().closeProgressDialog();
                            }
                        }
                    }).context(getView().getContext()).create();
            mStoreDetailModel.requestListApi();
        }
    }

    /**
     * 添加/删除品牌收藏接口
     *
     * @param type      1：加入收藏，其他：删除收藏
     * @param fav_count 收藏数
     */
    public void addFavOrDelFav(final int type, String fav_count) {
        // Nothing is sent when no view is attached.
        if (getView() != null) {
            final AddFavHandler mAddFavHandler = new AddFavHandler();
            ListApiType apiType;
            // Only type 1 adds a favourite; 0, 2 or any other value removes one.
            if (type == 1) {
                apiType = ShopModel.ShopApiTypeBuilder.TYPE_ADD_FAV.getApiType();

            } else {
                apiType = ShopModel.ShopApiTypeBuilder.TYPE_DEL_FAV.getApiType();
            }

            HashMap<String, String> param = new HashMap<String, String>();
            param.put("store_id",getView().getShopId());

            // A null or "" fav_count leaves the key out of the params entirely.
            if (!TextUtils.isEmpty(fav_count)) {
                param.put("fav_count", fav_count);
            }
            ListBaseModel model = new ListBaseModel.Builder(param, apiType)
                    .entity(mAddFavHandler)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {

                            if (!isNullView()) {
                                getView().closeProgressDialog();
                                // Code 40000 routes to login even on a successful call, and the
                                // requested type is passed along.
                                if (mAddFavHandler.getCode() == 40000) {
                                    getView().toLoginActivity(type);
                                } else {
                                    if (type == 1) {
                                        getView().addFavoriteSuccess(mAddFavHandler);

                                    } else {
                                        // Delete success passes only fav_count, while add success
                                        // passes the whole handler.
                                        getView().delFavoriteSuccess(mAddFavHandler.fav_count);
                                    }
                                }
                            }

                        }
                        @Override
                        public void onFail() {
                            if (!isNullView()) {
                                getView().closeProgressDialog();
                                // 修正 页面收藏图标
                                String is_fav = "-1";
                                if (TextUtils.equals(mAddFavHandler.status, "31307"))
                                    is_fav = "1";

                                getView().addOrDelFavoriteFail(is_fav);
                                if (mAddFavHandler.getCode() == 40000) {
                                    getView().toLoginActivity(type);
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isNullView()) {
                                getView().closeProgressDialog();
                                // Error always reports "-1", without the status check done on
                                // fail.
                                getView().addOrDelFavoriteFail("-1");
                                if (mAddFavHandler.getCode() == 40000) {
                                    getView().toLoginActivity(type);
                                }
                            }
                        }
                    }).context(getView().getContext()).isUseCache(true).create();

            // Unlike the detail request, this model is built with isUseCache(true).
            model.requestListApi();

        }
    }

}
