package com.jm.android.selrelor.handler;

import android.content.Context;

import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Runnable that requests cart/sign.json. gateway, batchTrade, context and listener must be set
 * before run.
 */
final class CartSignLoader$1 implements Runnable {
    String gateway;
    String batchTrade;
    Context context;
    OnJSONLoadListener listener;
    @Override
    public void run() {
        String method = "cart/sign.json";
        Map<String, String> param = new HashMap<String, String>();
        param.put("gateway", gateway);
        param.put("batch_trade", batchTrade);
        // "source" is sent as "aop" only when flagCS is on and the gateway is
        // GlobalAlipayMobileApp.
        if(ServerUrls.flagCS && "GlobalAlipayMobileApp".equals(gateway)){
            param.put("source", "aop");
        }
        AlipaySignHandler cartSignHandler = new AlipaySignHandler();
        int result = JmHttpClient.request(context, method, param, cartSignHandler);
        // Without a listener the result is dropped. A transport result of 1 with result code 1 is
        // success; a non-1 code reports the server message; any other transport result reports a
        // network error.
        if (null != listener) {
        	if (result == 1) {
                if(cartSignHandler.getResultCode() == 1){
                	listener.onLoadSuccess(cartSignHandler);
            	}else{
            		listener.onLoadMessage(cartSignHandler.getMessage());
                }
        	}else{
        		listener.onLoadFailed(JmHttpClient.getErrorMessage(result, new NetworkErrorReporter(context, result, method)));
        	}
        }
    }
}
