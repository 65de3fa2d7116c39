/*
 * Shows the often-bought product list on the order list screen: it fetches the list, and turns
 * taps on its comment items into navigation, add-to-cart and similar-product actions, each
 * followed by an analytics event. The fetch shows a progress dialog, and every handler outcome
 * dismisses it, but only while the view is still attached. The list reaches the view only through
 * onGetOftenBuySuccess. Item actions branch on the runtime type of the item, and only comment list
 * items do any work. Product flags and the product mark sent with events come from static helpers
 * on RegularShoppingFragmentPresenter.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.usercenter.component.activities.order.view.OrderListActivityView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.MyOftenBuyResp;
import com.selrelor.usercenter.component.pojo.RegularShoppingRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class OrderListActivityPresenter extends UserCenterBasePresenter<OrderListActivityView> {

    /**
     * Does nothing when there is no view or the view has no context, so no dialog is opened
     * without a request. Each callback checks attachment again because the response can arrive
     * after the view has gone. Fail and error only close the dialog and report nothing else.
     */
    public void getMyOftenBuy() {
        if (getView() != null && getView().getContext() != null) {
            getView().showProgressDialog();
            CommonRspHandler<MyOftenBuyResp> handler = new CommonRspHandler<MyOftenBuyResp>() {
                @Override
                public void onResponse(MyOftenBuyResp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetOftenBuySuccess(response);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            NewOrderApis.getMyOftenBuy(handler);
        }
    }

    /**
     * Opens a comment item's detail URL, then logs a click with position often_buy, the product
     * flag as type, and the product mark. The event is sent even when the URL is empty and
     * handleJump only shows a toast. Any other item type, including a recommend item, does
     * nothing.
     */
    public void jumpToDetail(Object item) {
        if (item instanceof RegularShoppingRsp.Comment.CommentListItem) {
            RegularShoppingRsp.Comment.CommentListItem commentListItem = (RegularShoppingRsp.Comment.CommentListItem) item;
            handleJump(commentListItem.detail_url);
            Map<String, String> param = new HashMap<>();
            param.put("position", "often_buy");
            param.put("type", commentListItem.product_flag);
            param.put("product_mark", RegularShoppingFragmentPresenter.assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
            AnalyticsTracker.trackSensorsEvent("order_search_often_buy_click", param, getView().getContext());
        } else if (item instanceof RegularShoppingRsp.Recommend.RecommendListItem) {
        }
    }

    /**
     * A null or empty URL shows a toast on the user-center activity instead of navigating. Both
     * paths use getView() directly, so a view must be attached.
     */
    public void handleJump(String url) {
        if (TextUtils.isEmpty(url)) {
            getView().getUserCenterActivity().toastMessage("跳转url不能为空");
        } else {
            Router.create(url).start(getView().getContext());
        }
    }

    /**
     * Starts the add-to-cart flow with the item's add_cart_info. The logged event sets
     * preheat_show and sell_out_show to "1" or "0" from the product flag, and it is logged even
     * when addShopcarImpl stops early, for example when offline.
     */
    public void addShopcar(ImageView beginView, View endView, Object item) {
        if (item instanceof RegularShoppingRsp.Comment.CommentListItem) {
            RegularShoppingRsp.Comment.CommentListItem commentListItem = (RegularShoppingRsp.Comment.CommentListItem) item;
            addShopcarImpl(beginView, endView, commentListItem.add_cart_info);
            Map<String, String> param = new HashMap<>();
            param.put("position", "often_buy");
            param.put("preheat_show", RegularShoppingFragmentPresenter.isPreHeat(commentListItem.product_flag) ? "1" : "0");
            param.put("sell_out_show", RegularShoppingFragmentPresenter.isSellOut(commentListItem.product_flag) ? "1" : "0");
            param.put("product_mark", RegularShoppingFragmentPresenter.assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
            AnalyticsTracker.trackSensorsEvent("order_search_often_buy_add_cart", param, getView().getContext());
        } else if (item instanceof RegularShoppingRsp.Recommend.RecommendListItem) {
        }
    }

    /**
     * Proceeds only with an attached view and a connected network. It binds the start and end
     * views and a listener on the AddCartManager checker, then opens the add-cart route with the
     * item id, type, sell type and sell label in a bundle. addCartInfo is read field by field, so
     * it must not be null.
     */
    private void addShopcarImpl(ImageView beginView, View endView, RegularShoppingRsp.AddCartInfo addCartInfo) {
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            AddCartManager.getChecker().check(getView().getUserCenterActivity()).bindStartView(beginView)
                    .bindEndView(endView).bindAddCartListener(new AddCartListener() {
                @Override
                public void onAddSucc(int amount) {
                }

                @Override
                public void onAddFail() {
                }

                @Override
                public void onAddError() {
                }

                @Override
                public void onAddDone() {
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("item_id", addCartInfo.item_id);
            bundle.putString("type", addCartInfo.type);
            bundle.putString("sell_type", addCartInfo.sell_type);
            bundle.putString("sell_label", addCartInfo.sell_label);
            // This route starts from the user-center activity, while handleJump starts from the
            // view's context.
            Router.create("jumeimall://page/add-cart")
                    .withExtras(bundle)
                    .start(getView().getUserCenterActivity());
        }
    }

    /**
     * Without similar_info, it shows the item's no_similar_toast, or a default message when that
     * is empty, and logs nothing. With similar_info, it jumps to its URL and logs a find-similar
     * event with the same preheat, sell-out and product-mark fields as add-to-cart.
     */
    public void findSimilar(Object item) {
        if (item instanceof RegularShoppingRsp.Comment.CommentListItem) {
            RegularShoppingRsp.Comment.CommentListItem data = ((RegularShoppingRsp.Comment.CommentListItem) item);
            if (data.similar_info == null) {
                String toast = "没有相似商品";
                if (!TextUtils.isEmpty(data.no_similar_toast)) {
                    toast = data.no_similar_toast;
                }
                getView().getUserCenterActivity().toastMessage(toast);

            } else {
                handleJump(data.similar_info.url);
                Map<String, String> param = new HashMap<>();
                param.put("position", "often_buy");
                param.put("preheat_show", RegularShoppingFragmentPresenter.isPreHeat(data.product_flag) ? "1" : "0");
                param.put("sell_out_show", RegularShoppingFragmentPresenter.isSellOut(data.product_flag) ? "1" : "0");
                param.put("product_mark", RegularShoppingFragmentPresenter.assembleMask(data.product_id, data.sku_no, data.hash_id));
                AnalyticsTracker.trackSensorsEvent("order_search_often_buy_find_similar", param, getView().getContext());
            }
        } else if (item instanceof RegularShoppingRsp.Recommend.RecommendListItem) {
        }
    }
}
