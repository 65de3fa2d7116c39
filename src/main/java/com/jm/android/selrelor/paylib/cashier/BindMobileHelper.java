/*
 * Decides whether the buyer must verify an already bound mobile number or bind a new one before
 * paying. checkBindInfo posts client details to PayApi.bindInfo. An 11-character hp opens the
 * verify page, and anything else opens the unified bind page. Both pages are started for result on
 * the held activity with the caller's requestCode. CashierController calls this with 30001 and
 * resubmits when that page returns 1002.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.paylib.api.PayApi;
import com.jm.android.selrelor.paylib.entity.EtBindInfo;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;

public class BindMobileHelper {

    private Activity activity;

    public BindMobileHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取绑定信息
     */
    public void checkBindInfo(final int requestCode) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("platform", "android");
        // The stored header settings supply client_v and site, falling back to
        // ServerUrls.appVersion and the literal "site" when nothing is stored.
        SettingManager mSettings = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String client_v = mSettings.getString("client_v", ServerUrls.appVersion);
        requestParams.put("client_v", client_v);
        requestParams.put("source", ServerUrls.defaultSourceAndroid);
        requestParams.put("site", mSettings.getString("site", "site"));
        requestParams.put("appfirstinstall", ServerUrls.zeroStringA);
        PayApi.bindInfo(activity, requestParams, new PayResponseListener<BaseParser<EtBindInfo>>() {

            @Override
            public void onSuccess(BaseParser<EtBindInfo> response) {
                if (response == null || response.data == null) {
                    ToastUtils.show(activity, "获取数据为空");
                } else {
                    EtBindInfo bindInfo = response.data;
                    if (isValidMobile(bindInfo.hp)) { //已绑定
                        openVerifyPage(requestCode, bindInfo);
                    } else { //未绑定
                        openUnifiedBindPage(requestCode, bindInfo);
                    }
                }
            }

            @Override
            public void onFail(BaseParser<EtBindInfo> response) {
                if (response == null) {
                    ToastUtils.show(activity, "获取数据为空");
                } else if (response.getCode() == 31500 && response.data != null) {
                    openUnifiedBindPage(requestCode, response.data);
                } else {
                    ToastUtils.show(activity, response.getMessage());
                }
            }

            // Transport errors show nothing and open no page, so the caller's onActivityResult is
            // never reached for this request.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * True for any 11-character string, digits or not. Null or empty gives false.
     */
    private static boolean isValidMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }


    /**
     * 打开统一绑定页
     */
    private void openUnifiedBindPage(int requestCode, EtBindInfo bindInfo) {
        Bundle bundle = new Bundle();
        // The server message is passed as desc, and isFromBuyFlow is always true from this helper.
        bundle.putString("desc", bindInfo.message);
        bundle.putBoolean("isFromBuyFlow", true);
        Router.create("jumeimall://page/login/unified_bind_mobile")
                .withExtras(bundle).withRequestCode(requestCode).start(activity);
    }


    /**
     * 打开验证页
     */
    private void openVerifyPage(int requestCode, EtBindInfo bindInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", bindInfo.hp);
        bundle.putString("show_img_code", bindInfo.show_img_code);
        bundle.putString("allow_rebind", bindInfo.allow_rebind);//是否可以重新绑定
        bundle.putString("message", bindInfo.message);
        bundle.putString("cs_phone", bindInfo.cs_phone);
        // from_where is the simple class name of the activity that started the check.
        bundle.putString("from_where", activity.getClass().getSimpleName());
        Router.create("jumeimall://page/cart/pay/verify")
                .withExtras(bundle).withRequestCode(requestCode).start(activity);
    }

}
