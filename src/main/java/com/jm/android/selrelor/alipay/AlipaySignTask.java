/*
 * Requests a payment signature for an order from the server and reports the outcome through an
 * AlipaySignCallback. The order and gateway come from a PayStruct, or from a bare order ID plus
 * the batch settings given to setParams. run picks one of three request shapes and calls
 * NetworkRequest.requestHttp, which fills the task's own AlipaySignHandler. It then passes that
 * handler to onSucc, onFail or onError, so every callback method receives the same object.
 */
package com.jm.android.selrelor.alipay;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.controls.SelreLorCustomWebView;
import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class AlipaySignTask implements Runnable {
    private String order = "";
    private AlipaySignCallback callback;
    /**
     * One handler per task, holding the server result and any error text that the callback reads.
     */
    private AlipaySignHandler signHandler = new AlipaySignHandler();
    private Context context;

    /**
     * Set only by the PayStruct constructor; when non-null, run sends the sign_v2 request and
     * ignores batchMode and batchTrade.
     */
    private SelreLorCustomWebView.PayStruct payStruct;
    private boolean batchMode = false;
    private String gateway = "";
    private String batchTrade = "";

    public AlipaySignTask(Context context,AlipaySignCallback c,SelreLorCustomWebView.PayStruct payStruct){
        this.payStruct = payStruct;
        this.order = payStruct.getOrder();
        this.gateway = payStruct.getGateway();
        this.callback = c;
        this.context = context;
    }

    public AlipaySignTask(Context context,AlipaySignCallback c,String order){
        this.order = order;
        this.callback = c;
        this.context = context;
    }

    /**
     * Returns this so it can be chained after the order-ID constructor, and must be called before
     * run. It also overwrites a gateway copied from a PayStruct, but that path reads the gateway
     * from the PayStruct again, so only the order-ID path uses these values.
     */
    public AlipaySignTask setParams(boolean batchMode, String gateway, String batchTrade){
        this.batchMode = batchMode;
        this.gateway = gateway;
        this.batchTrade = batchTrade;
        return this;
    }

    @Override
    public void run() {
        // A null or empty order sends no request; onError is called only when a callback exists.
        if(TextUtils.isEmpty(order)){
            if(callback!=null){
                signHandler.error = "订单号不能为空";
                callback.onError(signHandler);
            }
        }else{
            String path = null;
            Map<String, String> params = new HashMap<String, String>();
            if (payStruct == null) {
                // Batch mode sends gateway and batch_trade but no order_id; order is only checked
                // for emptiness here.
                if (batchMode) {
                    //生成批量支付的签名
                    path = "cart/sign.json";
                    params.put("gateway", gateway);//网关编号
                    params.put("batch_trade", batchTrade);//批量支付的订单ID
                    // The extra source parameter needs both the feature flag and an exact,
                    // case-sensitive gateway match.
                    if (AppConfig.enableFeatureAT2 && "GlobalAlipayMobileApp".equals(gateway)) {
                        params.put("source", "aop");
                    }
                } else {
                    path = "cart/alipay_ms_sign.json";
                    // This path also sends its own path string as the url parameter.
                    params.put("url", path);
                    params.put("order_id", order);
                }
            } else {
                path = "cart/sign_v2.json?";
                params.put("gateway", payStruct.getGateway());
                params.put("order_id", payStruct.getOrder());
                params.put("from", payStruct.getFrom());
                params.put("str_parmas", payStruct.getStr_parmas());
            }
            // The request fills signHandler before returning the code, so signHandler.resultCode can be
            // read right after.
            int code = NetworkRequest.requestHttp(context, path, params, this.signHandler);
            //1 表示请求成功，506 时不回调
            if(code==1){
                // A code of 1 only means the request went through; the server's resultCode then
                // chooses onSucc or onFail.
                if(signHandler.resultCode == 1){
                    //成功
                    callback.onSucc(signHandler);
                }else{
                    //失败
                    callback.onFail(signHandler);
                }
            }else if(code!=506){
                // The error text is derived from the code, and the reporter is given the same code
                // and the request path.
                signHandler.error = JmHttpClient.getErrorMessage(code,
                        new NetworkErrorReporter(context, code, path));
                callback.onError(signHandler);
            }
        }
    }
}
