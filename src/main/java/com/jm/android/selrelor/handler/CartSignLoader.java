package com.jm.android.selrelor.handler;

import android.content.Context;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests cart/sign.json for a batch trade and gateway, on the caller's thread.
 */
public class CartSignLoader {

    /**
     * The sign result. onFailure's errorCode is 1 when the server answered with a message
     * (errorMessage), 0 when the request itself failed.
     */
    public interface SignListener {
        void onSuccess(int responseCode, Boolean unused);

        void onFailure(int responseCode, int errorCode, String errorMessage);
    }

    public static void loadSign(Context context, SignListener listener, String batchTrade, String gateway) {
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
        int result = SelreLorConnective.PostRequestAndParse(context, method, param, cartSignHandler);
        // Without a listener the result is dropped. A transport result of 1 with result code 1 is
        // success (unused: the reply carried no sign data); a non-1 code reports the server
        // message; any other transport result reports a network error.
        if (null != listener) {
        	if (result == 1) {
                if(cartSignHandler.getResultCode() == 1){
                	listener.onSuccess(result, cartSignHandler.signData == null);
            	}else{
            		listener.onFailure(result, 1, cartSignHandler.getMessage());
                }
        	}else{
        		listener.onFailure(result, 0, SelreLorConnective.getPromptMsg(result));
        	}
        }
    }
}
