/*
 * Requests stock for a SKU and reports the result to a SkuInfoCallback as a numeric popup type.
 * The context comes from the constructor; callers set params and the other options through chained
 * setters, then call check. check returns without a request when context or params is null. The
 * seckill, login and code flags and the listener are read when the response arrives, so the result
 * follows their values at that moment. Failure and error both end in onSkuEmpty.
 */
package com.jm.android.selrelor.detail.product.popup;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.detail.product.callback.SkuInfoCallback;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.tools.ActivityHelper;

import java.util.HashMap;

/**
 * 查询库存并回调对应的弹窗类型
 */
public class SkuPurchaseChecker {
    private Context context;
    private boolean isSeckill = false;
    private boolean needLogin = false;
    private boolean needCode = false;
    private HashMap<String, String> params;
    private SkuInfoCallback listener;


    public SkuPurchaseChecker(Context context) {
        this.context = context;
    }

    public SkuPurchaseChecker setSeckill(boolean isSeckill) {
        this.isSeckill = isSeckill;
        return this;
    }

    public SkuPurchaseChecker hasItems() {
        return this;
    }

    public SkuPurchaseChecker setNeedLogin(boolean isNeedLogin) {
        this.needLogin = isNeedLogin;
        return this;
    }

    public SkuPurchaseChecker setNeedCode(boolean isNeedCode) {
        this.needCode = isNeedCode;
        return this;
    }

    public SkuPurchaseChecker setParams(HashMap<String, String> param) {
        this.params = param;
        return this;
    }

    public SkuPurchaseChecker setListener(SkuInfoCallback listener) {
        this.listener = listener;
        return this;
    }

    public void check(){
        if(context == null || params == null){
            return;
        }

        final SkuInfoHandler skuInfoHandler = new SkuInfoHandler();
        ProductDetailRequests.requestStock(context, skuInfoHandler, params, new ApiListener() {
            @Override
            public void onSuccess() {
                if (listener == null || skuInfoHandler == null) {
                    return;
                }
                //秒杀按库存、登录和验证码决定弹窗类型
                if (isSeckill) {
                   dispatchResult(listener, skuInfoHandler);
                } else {
                    // Outside seckill only stock matters: type 5 with stock, type 4 without.
                    if (skuInfoHandler.hasStock()) {
                        listener.onSkuLoaded(skuInfoHandler, 5);
                    } else {
                        listener.onSkuLoaded(skuInfoHandler, 4);
                    }
                }
            }
            @Override
            public void onFail() {
                if(listener != null){
                    listener.onSkuEmpty();
                }
            }
            @Override
            public void onError() {
                // Errors are handled like failures, so the listener sees onSkuEmpty in both cases.
                onFail();
            }
        });
    }

    /**
     * Maps stock, login and code flags to a type. No stock gives 4. Stock with needLogin and no
     * logged-in user gives 1. Otherwise needCode gives 2, and no code gives 3. For example,
     * needLogin true with a logged-in user and needCode false yields 3.
     */
    private void dispatchResult(SkuInfoCallback listener, SkuInfoHandler skuInfoHandler) {
        if (listener == null) {
            return;
        }
        boolean hasStock = skuInfoHandler.hasStock();

        if (hasStock) {
            if (needLogin) {
                if(checkLogin(context)){
                    if (needCode) {
                        listener.onSkuLoaded(skuInfoHandler, 2);
                    } else {
                        listener.onSkuLoaded(skuInfoHandler, 3);
                    }
                }
                else{
                    listener.onSkuLoaded(skuInfoHandler, 1);
                }
            } else {
                if (needCode) {
                    listener.onSkuLoaded(skuInfoHandler, 2);
                } else {
                    listener.onSkuLoaded(skuInfoHandler, 3);
                }
            }
        } else {
            listener.onSkuLoaded(skuInfoHandler, 4);
        }
    }

    /**
     * Login state is read at response time through the ActivityHelper singleton.
     */
    private boolean checkLogin(Context context) {
        return ActivityHelper.getInstance().isLoggedIn(context);
    }
}
