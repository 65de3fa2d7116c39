/*
 * Supplies request-signing parameters to the H5 container synchronously, even though the token API
 * answers through a callback. createSignParam starts the token request and then polls a shared
 * holder until the callback fills it or time runs out.
 */
package com.jm.android.selrelor.sign;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.jmtoken.OnGetTokenListener;
import com.jm.android.selrelor.baselib.jmtoken.SignBean;
import com.selrelor.h5.container.provider.ISignProvider;

import java.util.HashMap;
import java.util.Map;

public class SignParamProvider implements ISignProvider {

    /**
     * The field is volatile so the callback's write is seen by the polling thread.
     */
    public class SignHolder { //保存签名回调的结果
        public volatile Map<String, String> signParams;
    }


    @Override
    public Map<String, String> createSignParam(Map<String, String> param) {
        if (param != null) {
            // The caller's map is copied, so removing uid before signing leaves the original
            // untouched.
            Map<String, String> params = new HashMap<>(param);
            params.remove("uid");
            final SignHolder container = new SignHolder();
            SelreLorSignFactory.getSignApi(SelreLorApplication.getAppContext()).requestToken(params, new OnGetTokenListener() {
                @Override
                public void onGetToken(SignBean signBean) {
                    Map<String, String> signParams = new HashMap<>();
                    signParams.put("sign", signBean.sign);
                    signParams.put("ts", signBean.timestamp);
                    signParams.put("tokenid", signBean.tokenId);
                    container.signParams = signParams;
                }
            });
            long startTime = System.currentTimeMillis();
            // The holder is checked every 300 ms for up to 5000 ms, about 17 checks. If no token
            // arrives, the method returns null.
            while (container.signParams == null && System.currentTimeMillis() - startTime < 5000) { //最多等待5秒
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is restored, and waiting stops at once.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return container.signParams;
        }
        // Null input yields an empty map instead of null.
        return new HashMap<>();
    }
}
