/*
 * Looks up stock for a single item with a GET request and passes the answer to the hosting
 * manager. requestStock stores the mode and checks that the host page is still alive and the
 * network is up. It then sends the request, with this object as the listener. On success the stock
 * data goes to the SKU dialog when the mode is 0, or to direct payment otherwise; without stock it
 * shows a toast and stops. The failure and error paths hide the loading indicator, show a toast
 * and notify the optional piper.
 */
package com.selrelor.addcart.action;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.InnerAddPiper;
import com.selrelor.addcart.tools.CheckUtils;
import com.selrelor.addcart.tools.MessageUtil;

import java.util.HashMap;

public class StockRequester implements ApiRequest.ApiWithParamListener {
    private IManagerAction manager;
    private InnerAddPiper innerAddPiper;
    /**
     * Mode saved by requestStock and read in onSuccess: 0 opens the SKU dialog and any other value
     * goes to direct payment. A second request made before the first one answers overwrites it.
     */
    private int type;

    public StockRequester(IManagerAction manager, InnerAddPiper innerAddPiper) {
        this.manager = manager;
        this.innerAddPiper = innerAddPiper;
    }

    public void requestStock(AddParams addParams) {
        // The one-argument form uses mode 0, which leads to the SKU dialog.
        requestStock(addParams, 0);
    }

    /**
     * 查库存
     */
    public void requestStock(final AddParams addParams, int type) {
        this.type = type;
        LogManager.getInstance().logInfo("StockRequester#requestStock() --> ", "请求 stock 接口 数据");
        // If the host page is missing or finishing, nothing happens: neither the progress
        // indicator nor the piper is touched.
        if (canGo()) {
            if (!CheckUtils.checkNet()) {
                LogManager.getInstance().logInfo("StockRequester#requestStock() --> ", "请求 stock接口异常 ==>> 网路不通 或者 canGo()返回false");
                //网络不通
                manager.showProgress(false);
                if (innerAddPiper != null) {
                    // A network outage reports addError, while missing params below report
                    // addFail.
                    innerAddPiper.addError();
                    innerAddPiper.addDone();
                }
            } else {
                manager.showProgress(true);
                // The request needs a single item; without one the flow stops with addFail.
                if (addParams != null && addParams.sigleItem != null) {
                    String domain = "/Product/Stock";
                    String domainBase = ServerUrls.apiDefaultUrl;
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("item_id", addParams.sigleItem.itemId);
                    param.put("type", addParams.sigleItem.type);
                    param.put("sell_type", addParams.sellType);
                    param.put("sell_label", addParams.sellLabel);
                    StockHandler stockHandler = new StockHandler();
                    // buy_type and the item's status are copied onto the handler before sending,
                    // so the manager receives them together with the stock data.
                    stockHandler.buy_type = addParams.buy_type;
                    stockHandler.status = addParams.sigleItem.proStatus;
                    new ApiBuilder(domainBase, domain).setParams(param).setNetResponse(stockHandler).setParamListener(this).setMethodType(ApiTool.MethodType.GET).build().signRequest();
                } else {
                    LogManager.getInstance().logInfo("StockRequester#requestStock() --> ", "请求 stock接口异常 ==>> 请求参数异常");
                    manager.showProgress(false);
                    if (innerAddPiper != null) {
                        innerAddPiper.addFail();
                        innerAddPiper.addDone();
                    }
                }
            }
        }
    }

    /*********************
     * stock回调
     */


    @Override
    public void onSuccess(BaseJsonData response) {
        LogManager.getInstance().logInfo("StockRequester#onSuccess() --> ", "sku数据请求成功");
        StockHandler innerStock = null;
        // The page may have closed while the request was running; in that case only addDone is
        // reported.
        if (!canGo()) {
            if (innerAddPiper != null) {
                innerAddPiper.addDone();
            }
        } else {
            // A response of any other type is treated like no data and only ends the flow.
            if (response instanceof StockHandler) {
                innerStock = (StockHandler) response;
            }
            if (innerStock == null) {
                if (innerAddPiper != null) {
                    innerAddPiper.addDone();
                }
            } else {
                // When there is stock, control passes to the manager and the piper is not sent
                // addDone here.
                if (innerStock.haveStock) {
                    if (type == 0) {
                        manager.showSkuDialog(innerStock);
                    } else {
                        manager.directPay(innerStock);
                    }
                } else {
                    showToast("该商品已抢光");
                    if (innerAddPiper != null) {
                        innerAddPiper.addDone();
                    }
                }
            }
        }
    }

    @Override
    public void onFail(BaseJsonData response) {
        LogManager.getInstance().logInfo("StockRequester#onSuccess() --> ", "sku数据请求失败");
        // Failure and error are handled the same way, and only while the page still exists.
        if (canGo()) {
            manager.showProgress(false);
            showToast("抱歉，未找到该商品！");
            if (innerAddPiper != null) {
                innerAddPiper.addDone();
            }
        }
    }

    @Override
    public void onError(NetError error) {
        LogManager.getInstance().logInfo("StockRequester#onSuccess() --> ", "sku数据请求错误");
        if (canGo()) {
            manager.showProgress(false);
            showToast("抱歉，未找到该商品！");
            if (innerAddPiper != null) {
                innerAddPiper.addDone();
            }
        }
    }

    /**
     * 判断是否可以加购
     */
    private boolean canGo() {
        // Returns true only when a manager exists and its context is an Activity that is not
        // finishing; a non-Activity context makes the cast throw.
        boolean result = false;
        if (manager != null) {
            Context context = manager.getContext();
            if (context != null && !((Activity) context).isFinishing()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Toast显示信息
     */
    private void showToast(String msg) {
        if (manager != null) {
            MessageUtil.showToast(manager.getContext(), msg);
        }
    }
}
