/*
 * Asks the server for the user's mobile-binding state and opens one of two in-app pages based on
 * the answer. checkBindMobile builds the request from fixed values and the HTTP-header settings
 * store, then passes it to PayOrderApi.requestBindInfo. A successful reply with an 11-character
 * mobile opens the verify page, and any other successful reply opens the bind page. A failed reply
 * with code 31500 and data also opens the bind page, and every other failure shows a toast. Both
 * pages start with the caller's request code, so the outcome returns to the activity's
 * onActivityResult.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.ToastUtil;
import com.jm.android.selrelor.paylib.api.PayOrderApi;
import com.jm.android.selrelor.paylib.callback.ApiCallback;
import com.jm.android.selrelor.paylib.entity.EtBindInfo;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.HashMap;

public class BindMobileRouter {
    /**
     * The activity serves as the context for settings, the API call and toasts, and it launches
     * both pages, so page results return to it.
     */
    private Activity activity;

    public BindMobileRouter(Activity activity){
        this.activity = activity;
    }

    public void checkBindMobile(final int requestCode){
        HashMap<String,String> param = new HashMap<>();
        param.put("platform", "android");
        // client_v and site are read from the HTTP-header settings database, falling back to the
        // SDK client version and the literal "site".
        SettingsStore jmSettings = new SettingsStore(activity).forDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", jmSettings.getString("client_v", SdkConstants.clientVersion));
        param.put("source", SdkConstants.source);
        param.put("site",jmSettings.getString("site","site"));
        param.put("appfirstinstall", SdkConstants.appFirstInstall);
        PayOrderApi.requestBindInfo(activity,param,new ApiCallback<BaseParser<EtBindInfo>>() {
            @Override
            public void onSuccess(BaseParser<EtBindInfo> responseData) {
                // An empty successful reply only shows a toast, so no page opens and the caller
                // receives no result for its request code.
                if(responseData == null || responseData.data == null) {
                    ToastUtil.showShortToast(activity, "获取数据为空");
                    return;
                }
                EtBindInfo entity = responseData.data;
                // Any mobile that fails the length check, including null or empty, is sent to
                // binding rather than verification.
                if(isValidMobile(entity.hp)){
                    openVerifyPage(requestCode,entity);
                }else{
                    openBindPage(requestCode, entity);
                }
            }

            @Override
            public void onFail(BaseParser<EtBindInfo> responseData) {
                if(responseData == null){
                    ToastUtil.showShortToast(activity, "获取数据为空");
                }else if (responseData.getCode() == 31500 && responseData.data != null) {
                    openBindPage(requestCode,responseData.data);
                }else {
                    ToastUtil.showShortToast(activity,responseData.getMessage());
                }
            }

            @Override
            public void onError(int statusCode, String content) {

            }
        });
    }

    /**
     * This checks length only, so any 11-character string passes, digits or not, while a 10- or
     * 12-character value fails.
     */
    private static boolean isValidMobile(String mobiles) {
        return !TextUtils.isEmpty(mobiles)&&mobiles.length() == 11;
    }

    private void openBindPage(int requestCode,EtBindInfo entity) {
        Bundle bundle = new Bundle();
        // The bind page receives the server message as "desc" and is flagged as coming from the
        // buy flow.
        bundle.putString("desc", entity.message);
        bundle.putBoolean("isFromBuyFlow", true);
        RouteBuilder.of("jumeimall://page/login/unified_bind_mobile")
                .withExtras(bundle)
                .withRequestCode(requestCode)
                .start(activity);
    }

    private void openVerifyPage(int requestCode,EtBindInfo entity) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", entity.hp);
        bundle.putString("show_img_code", entity.show_img_code);
        bundle.putString("allow_rebind", entity.allow_rebind);
        bundle.putString("message", entity.message);
        bundle.putString("cs_phone", entity.cs_phone);
        // The verify page is told which activity opened it by its simple class name.
        bundle.putString("from_where", activity.getClass().getSimpleName());
        RouteBuilder.of("jumeimall://page/cart/pay/verify")
                .withExtras(bundle)
                .withRequestCode(requestCode)
                .start(activity);
    }
}
