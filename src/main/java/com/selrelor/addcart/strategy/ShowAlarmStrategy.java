/*
 * Logs a statistics event and then posts a subscription request built from the stock handler.
 * Callers must set the stock handler before operate(), because both the tracking map and the
 * request read its fields. The add params, the add type and the piper are optional. The request's
 * handler also holds the response, so each outcome reads its code and message. Success notifies
 * the piper and finishes, error finishes, and failure puts the listener in waiting and may open
 * login or a phone-binding dialog.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.data.SubscribeHandler;
import com.selrelor.addcart.listeners.InnerAddPiper;
import com.selrelor.addcart.statistics.AddCartStatistics;
import com.selrelor.addcart.views.DefaultDialog;
import com.selrelor.ui.dialog.JMPushDialog;

import java.util.HashMap;
import java.util.Map;

public class ShowAlarmStrategy extends AbsAddStrategy {
    private InnerAddPiper innerAddPiper;
    private StockHandler stockHandler;
    private String className;
    /**
     * Reported as is_directpay. It becomes true when the stock control info says justPay or the
     * add type is 1001, and no shown code sets it back to false.
     */
    private boolean isDirect = false;
    /**
     * Recomputed on each setStockHandler from fenqiNum. For example, fenqiNum 6 gives true and 0
     * gives false.
     */
    private boolean youFenQi = false;
    private AddParams addParams;


    public ShowAlarmStrategy(Context context) {
        super(context);
        if (context != null) {
            className = context.getClass().getSimpleName();
        }

    }

    public void setInnerAddPiper(InnerAddPiper innerAddPiper) {
        this.innerAddPiper = innerAddPiper;
    }


    private JMPushDialog jmPushDialog;

    /**
     * The handler and its controlInfo are read here without a null check, so both must be set.
     */
    public void setStockHandler(StockHandler stockHandler) {
        this.stockHandler = stockHandler;
        youFenQi = stockHandler.fenqiNum > 0;
        if (stockHandler.controlInfo.justPay) {
            isDirect = true;
        }
    }

    private
    @AddActionType
    int addType;

    public void setAddType(@AddActionType int addType) {
        this.addType = addType;
        // Add type 1001 sets isDirect. Any other value leaves isDirect as it was.
        if (addType == 1001) {
            isDirect = true;
        }
    }

    public void setAddParams(AddParams addParams) {
        this.addParams = addParams;
    }


    @Override
    public void operate() {
        super.operate();
        // When the context can't be used, this returns without calling finishThis, logging or
        // sending the request.
        if (!canGo()) {
            return;
        }
        //sensor
        Map<String, String> sensorParams = new HashMap<>();
        // Item fields are logged only when the add params and their single item both exist. The
        // fenqi, direct-pay and status fields are logged either way.
        if (addParams != null) {
            if (addParams.sigleItem != null) {
                sensorParams.put("item_id", addParams.get("item_id"));
                sensorParams.put("type", addParams.get("type"));
                sensorParams.put("selected_sku", addParams.sigleItem.sku);
                sensorParams.put("product_scheme", addParams.sigleItem.url);
            }
        }
        sensorParams.put("you_fenqi", youFenQi ? "1" : "0");
        sensorParams.put("is_directpay", isDirect ? "1" : "0");
        sensorParams.put("status", stockHandler.status);
        AddCartStatistics.onSASUBEvent(context, sensorParams);


        // The handler is passed as the response holder, so it holds the response code and message
        // that handleFail reads.
        final SubscribeHandler handler = new SubscribeHandler();
        // Every request field comes from the stock handler, and hash_id carries its item id.
        HashMap<String, String> param = new HashMap<>();
        param.put("product_id", stockHandler.productId);
        param.put("product_name", stockHandler.productName);
        param.put("hash_id", stockHandler.itemId);

        param.put("type", stockHandler.type);
        param.put("price", stockHandler.selrelorPrice);

        String path = "/Subscribe/AddSubscribe";
        // Sent as a POST with caching off. The listener sends each outcome to one of the handle
        // methods below.
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setUseCache(false)
                .setTag("")
                .setListener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        handleSuccess(handler);
                    }

                    @Override
                    public void onFail() {
                        handleFail(handler);
                    }

                    @Override
                    public void onError() {
                        handleError(handler);
                    }
                })
                .setNetResponse(handler)
                .build()
                .execute();

    }

    /**
     * The piper hears only about success. Errors and failures don't reach it.
     */
    private void handleSuccess(SubscribeHandler handler) {
        if (innerAddPiper != null) {
            innerAddPiper.subSucc();
        }
        if(listener != null)
            listener.finishThis();
    }

    /**
     * waiting() is called for any failure code. Only 40000 and 31500 open a page or a dialog, and
     * every other code leaves the listener waiting with nothing shown.
     */
    private void handleFail(SubscribeHandler handler) {
        if (listener != null)
            listener.waiting();
        int code = handler.getCode();
        if (code == 40000) {
            Router.create("jumeimall://page/login")
                    .withRequestCode(10001)
                    .start(context);
        } else if (code == 31500) {//手机号未绑定
            // The server message becomes the dialog body. Confirming opens the phone-binding page
            // with the same request code as the login route, 10001.
            final String message = handler.getMessage();
            DefaultDialog.Set set = new DefaultDialog.Set(context);
            set.title("小美提示");
            set.message(message);
            set.commitListener(new DefaultDialog.CommitListener() {
                @Override
                public void commit() {
                    Router.create("jumeimall://page/login/bind_phone")
                            .withRequestCode(10001)
                            .start(context);

                }
            });
            set.set().show();
        }
    }

    /**
     * An error ends the step without notifying the piper.
     */
    private void handleError(SubscribeHandler handler) {
        if(listener != null)
            listener.finishThis();
    }

}
