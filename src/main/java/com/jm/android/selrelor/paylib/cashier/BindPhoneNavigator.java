/*
 * Fetches the data needed for phone binding and opens either the bind or the verify page through
 * the router, forwarding a request code so the opening activity can match the result.
 * fetchBindInfo starts the request, BindInfoCallback picks the page with isValidMobile, and the
 * two open methods build identical bundles that differ only in route. The activity passed in
 * serves as settings source, request context, routing origin and the from_where extra.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.paylib.api.CashierApi;
import com.jm.android.selrelor.paylib.entity.EtBindInfo;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;

public class BindPhoneNavigator {

    Activity activity;

    public BindPhoneNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取绑定手机所需要的信息
     */
    public void fetchBindInfo(int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // Values come from the HTTP-header settings: client_v falls back to
        // AppConfig.CLIENT_VERSION and site to the literal "site" when unset.
        SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
        params.put("client_v", manager.get("client_v", AppConfig.CLIENT_VERSION));
        params.put("source", AppConfig.SOURCE);
        params.put("site", manager.get("site", "site"));
        params.put("appfirstinstall", AppConfig.APP_FIRST_INSTALL);

        CashierApi.loadBindInfo(activity, params, new BindInfoCallback(this, requestCode));
    }

    static boolean isValidMobile(String mobile) {
        // Only length is checked, not content: "12345678901" passes, while a 10-character string
        // fails.
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11;
    }

    final void openBindPhonePage(int requestCode, EtBindInfo bindInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", bindInfo.hp);
        bundle.putString("show_img_code", bindInfo.show_img_code);
        bundle.putString("allow_rebind", bindInfo.allow_rebind);
        bundle.putString("message", bindInfo.message);
        bundle.putString("cs_phone", bindInfo.cs_phone);
        // Records the simple class name of the starting activity, such as "PayActivity", as
        // from_where.
        bundle.putString("from_where", activity.getClass().getSimpleName());

        RouteBuilder.create("jumeimall://page/cart/pay/bindphone")
                .putExtras(bundle)
                .setRequestCode(requestCode)
                .start(activity);
    }

    final void openVerifyPage(int requestCode, EtBindInfo bindInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", bindInfo.hp);
        bundle.putString("show_img_code", bindInfo.show_img_code);
        bundle.putString("allow_rebind", bindInfo.allow_rebind);
        bundle.putString("message", bindInfo.message);
        bundle.putString("cs_phone", bindInfo.cs_phone);
        bundle.putString("from_where", activity.getClass().getSimpleName());
        RouteBuilder.create("jumeimall://page/cart/pay/verify")
                .putExtras(bundle)
                .setRequestCode(requestCode)
                .start(activity);
    }


}
