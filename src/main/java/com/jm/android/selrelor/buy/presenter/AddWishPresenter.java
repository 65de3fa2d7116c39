/*
 * Sends an add-to-wish-list request for one product and routes the reply through an
 * AddWishCallback. `addWish` checks connectivity first and does nothing but show a network tip
 * when offline. Otherwise it records a click statistic and POSTs a single "items" parameter to
 * /v1/wish/add. The presenter's animation, wish and action listeners are copied into a fresh
 * callback at request time, so they must be set before `addWish` is called. A ResultListener
 * records the success or error outcome as a second statistic.
 */
package com.jm.android.selrelor.buy.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.buy.model.AddWishParams;
import com.jm.android.selrelor.buy.listener.AddCartAnimCallback;
import com.jm.android.selrelor.buy.listener.AddWishListener;
import com.jm.android.selrelor.buy.callback.MessageView;
import com.jm.android.selrelor.buy.presenter.callback.ActionListener;
import com.jm.android.selrelor.buy.presenter.callback.AddWishCallback;
import com.jm.android.selrelor.buy.presenter.callback.ResultListener;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.HashMap;

/**
 * @Package com.jm.android.selrelor.buy.presenter
 * @Description: 加入心愿单Presenter
 */
public class AddWishPresenter {

    private Context context;
    private AddCartAnimCallback animCallback;
    private AddWishListener wishListener;
    private ActionListener actionCallback;
    /**
     * Records click and outcome statistics for each request; it is created in the constructor from
     * the same context.
     */
    private AddActionProxy statistics;
    private MessageView dialogView;

    public AddWishPresenter(Context context, MessageView showDialogView) {
        this.context = context;
        dialogView = showDialogView;
        statistics = new AddActionProxy(context);
    }

    public void setAnimCallback(AddCartAnimCallback addCartAnimCallback) {
        this.animCallback = addCartAnimCallback;
    }

    public void setWishListener(AddWishListener addWishListener) {
        this.wishListener = addWishListener;
    }

    public AddWishPresenter setActionCallback(ActionListener addActionCallBack) {
        actionCallback = addActionCallBack;
        return this;
    }

    /**
     * Uses whatever wish listener is set at call time; a later `setWishListener` call does not
     * reach a request already sent.
     */
    public void addWish(final AddWishParams addWishParams) {
        requestAddWish(addWishParams,wishListener);
    }

    private void requestAddWish(final AddWishParams addWishParams, final AddWishListener addWishListener) {
        // When offline, neither the click statistic nor the request is produced.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            NetworkUtils2.showNetworkTip(context, false);
        } else {
            statistics.trackAddWishClick(addWishParams);
            String api = "/v1/wish/add";
            HashMap<String, String> params = new HashMap<String, String>();
            // The three fields are joined with commas, so sku "S1", scheme "p" and item id "9"
            // give "S1,p,9".
            params.put("items", addWishParams.getSku() + "," + addWishParams.getProductScheme() + "," + addWishParams.getItemId());
            // A new callback is built per request, so listeners changed afterwards do not affect a
            // request in flight.
            AddWishCallback addWishCallback = new AddWishCallback(context,
                    dialogView,addWishParams.getStartTime());
            addWishCallback.setWishListener(addWishListener);
            addWishCallback.setAnimCallback(animCallback);
            addWishCallback.setActionCallback(actionCallback);
            // Only turns the callback's success or failure into a tracked result; the UI reactions
            // stay in AddWishCallback.
            addWishCallback.setResultListener(new ResultListener() {
                @Override
                public void onSuccess() {
                    statistics.trackAddWishResult(addWishParams, Statistics.Result.SUCC);
                }

                @Override
                public void onFailure() {
                    statistics.trackAddWishResult(addWishParams, Statistics.Result.ERORR);
                }
            });
            // The AddWishDealHandler parses the reply, and AddWishCallback receives it through the
            // param listener.
            new ApiBuilder(ServerUrls.mobDefaultUrl, api).setParams(params)
                    .setNetResponse(new AddWishDealHandler()).setParamListener(addWishCallback)
                    .setMethodType(ApiTool.MethodType.POST).build().signRequest();
        }
    }
}
