/*
 * Wraps the two verification-code endpoints on the verifyCodeUrl root inherited from
 * EnvironmentConfig. Each request goes through BuyFlowNetwork with a progress indicator, and its
 * result goes to the caller's listener. getVerifyCode parses its own response: for type "code" it
 * first decrypts verifyImg with CryptoUtils. It then chooses an image supplier by type and stores
 * a Bitmap of the requested width and height in the bean. checkVerifyCode posts a verify_id and
 * the entered code and parses the reply as CheckVerifyCodeBean.
 */
package com.jm.android.verifycode.api;

import android.content.Context;
import android.os.Handler;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.network.BuyFlowNetwork;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.verifycode.bean.CheckVerifyCodeBean;
import com.jm.android.verifycode.bean.GetVerifyCodeBean;
import com.jm.android.verifycode.image.Base64ImageSupplier;
import com.jm.android.verifycode.image.CodeImageSupplier;
import com.jm.android.verifycode.image.VerifyCodeSupplier;
import com.jm.android.verifycode.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeApi extends EnvironmentConfig {

    static Handler handler = new Handler();

    public static void getVerifyCode(final Context context, final int width, final int height, ResponseListener<ApiResponseData<GetVerifyCodeBean>> listener) {
        new BuyFlowNetwork.RequestBuilder<ApiResponseData<GetVerifyCodeBean>>(context)
                .setRootUrl(verifyCodeUrl)
                .setApiUrl("/api/verify/get_verify_code?_ajax_=1")
                .setShowProgress(true)
                .setResponseData(new ApiResponseData<GetVerifyCodeBean>(GetVerifyCodeBean.class) {
                    @Override
                    protected void parseData(String dataStr) {
                        // Fills data from the raw response first, because the lines below read and
                        // rewrite its fields.
                        super.parseData(dataStr);
                        // Only "code" payloads are decrypted, and the plain text replaces
                        // verifyImg before a supplier sees it.
                        if ("code".equals(data.verifyType)) {
                            data.verifyImg = CryptoUtils.decrypt(data.verifyImg);
                        }
                        VerifyCodeSupplier supplier = getSupplier(this.data);
                        // Any verifyType other than "img" or "code" yields no supplier, so
                        // verifyImgBitmap is not assigned here.
                        if (supplier != null) {
                            data.verifyImgBitmap = supplier.createBitmap(data.verifyImg, width, height);
                        }
                    }

                    private VerifyCodeSupplier getSupplier(GetVerifyCodeBean getVerifyCodeBean) {
                        VerifyCodeSupplier supplier = null;
                        if ("img".equals(getVerifyCodeBean.verifyType)) {
                            supplier = new Base64ImageSupplier();
                        } else if ("code".equals(getVerifyCodeBean.verifyType)) {
                            supplier = new CodeImageSupplier(context);
                        }
                        return supplier;
                    }
                })
                .setListener(listener)
                .send();
    }

    public static void checkVerifyCode(final Context context, String verify_id, String code, ResponseListener<ApiResponseData<CheckVerifyCodeBean>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("verify_id", verify_id);
        params.put("code", code);

        new BuyFlowNetwork.RequestBuilder<ApiResponseData<CheckVerifyCodeBean>>(context)
                .setRootUrl(verifyCodeUrl)
                .setParams(params)
                .setApiUrl("/api/verify/check_verify_code")
                .setShowProgress(true)
                .setResponseData(new ApiResponseData(CheckVerifyCodeBean.class))
                .setListener(listener)
                .send();
    }
}
