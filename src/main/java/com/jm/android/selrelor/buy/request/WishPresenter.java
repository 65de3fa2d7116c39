/*
 * Adds an item to the wish list by POSTing to /v1/wish/add on the wish base URL, with
 * AddWishDealHandler parsing the response. The setters store listeners that each later request
 * hands to an AddWishCallback, together with the view from the constructor. The AddActionProxy
 * tracks each attempt and, through WishAddCallback, each result.
 */
package com.jm.android.selrelor.buy.request;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.buy.callback2.AnimationStarter;
import com.jm.android.selrelor.buy.callback2.CartCallback;
import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.buy.callback.AddWishCallback;
import com.jm.android.selrelor.buy.callback.StatusCallback;
import com.jm.android.selrelor.buy.listener.MessageCallback;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.HashMap;

public class WishPresenter {
    private Context context;
    private AnimationStarter skuListener;
    AddActionProxy localCartStore;
    private MessageCallback wishView;
    private CartCallback wishListener;
    private StatusCallback statusListener;

    public WishPresenter(Context context, MessageCallback wishView) {
        this.context = context;
        this.wishView = wishView;
        localCartStore = new AddActionProxy(context);
    }


    public void setSkuListener(AnimationStarter skuListener) {
        this.skuListener = skuListener;
    }

    /**
     * Stores the CartCallback that each request registers as its wish-list callback, not a status
     * listener.
     */
    public void setRequestListener(CartCallback wishListener) {
        this.wishListener = wishListener;
    }

    public WishPresenter setStatusListener(StatusCallback statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    /**
     * The listener field is read at call time, so a later setRequestListener affects only later
     * calls.
     */
    public void addToWish(final WishItemParams params) {
        doAddToWish(params, wishListener);
    }

    private void doAddToWish(final WishItemParams params, CartCallback wishListener) {
        // Logged-out users go to login before any tracking or request.
        if (!LoginHelper.isLoggedIn(context)) {
            LoginHelper.gotoLogin(context, false);
            return;
        }

        localCartStore.trackAddWish(params);

        HashMap<String, String> map = new HashMap<>();
        // items is sku,item,quantity: sku 123, item 456 and quantity 2 give 123,456,2.
        map.put("items", params.getSelectedSku() + "," + params.getItemId() + "," + params.getQuantity());
        // The product status from params goes to AddWishCallback along with the view.
        AddWishCallback requestListener = new AddWishCallback(context, wishView, params.getProStatus());
        requestListener.setWishListCallback(wishListener);
        requestListener.setAnimationCallback(skuListener);
        requestListener.setStatusCallback(statusListener);
        requestListener.setResultCallback(new WishAddCallback(this, params));

        new ApiBuilder(AppConfig.wishBaseUrl, "/v1/wish/add").setParams(map).setNetResponse(new AddWishDealHandler())
                .setListener(requestListener)
                .setMethod(ApiTool.MethodType.POST).build().execute();
    }

}
