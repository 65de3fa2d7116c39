/*
 * Decides whether a purchase may go on and sends logged-out users to login. checkLogin returns
 * false only for a direct-pay, non-pre-sell entity while SelreLorBaseActivity.isLogin reports no
 * login. It returns at once, and any dialog it shows leads to login later, when a button is
 * pressed.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.pojo.CommonEntity;
import com.jm.android.selrelor.views.ShopCarDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

/**
 * 登录态检测, 未登录的在这里处理.
 */
public class LoginGuard {

    public static boolean checkLogin(final Context context,  CommonEntity entity) {
        boolean isLogin = true;
        // entity is dereferenced here, so it must not be null.
        if (entity.getSetting_account_forms().isDirectPay() && !entity.getSell_form().isPreSell() && !SelreLorBaseActivity.isLogin(context)) {

            isLogin = false;

            // On the product details screen, a ShopCarDialog comes first when is_dm is the string
            // "true" and the "notip" flag is unset; choosing no-tip sets the flag, so later calls
            // go straight to login. Any other Activity goes to login directly, and a non-Activity
            // context gets no navigation.
            if(context instanceof ProductDetailsActivity ){
                final SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
                preferenceUtil.init(context, "notip");
                if (entity != null && entity.is_dm != null && entity.is_dm.equals("true") && !preferenceUtil.getBoolean("notip",
                        false)) {
                    ShopCarDialog carDialog = new ShopCarDialog(context);
                    carDialog.setDialogListener(new ShopCarDialog.ShopCarDialogListener() {
                        @Override
                        public void onNoTipClicked() {
                            gotoLogin(context);
                            preferenceUtil.putBoolean("notip",true);
                        }

                        @Override
                        public void onKnowClicked() {
                            gotoLogin(context);
                        }
                    }, "详情页");
                    carDialog.show();
                } else {
                    gotoLogin(context);
                }
            }else if(context instanceof Activity){
                gotoLogin(context);
            }


        }
        return isLogin;
    }

    /**
     * Casts to Activity, so only Activity contexts may be passed; the activity and 30000 are
     * handed to LoginActivity.toLoginActivity.
     */
    static void gotoLogin(Context context) {
        Activity activity=(Activity)context;
        if(activity!=null){
            LoginActivity.toLoginActivity(activity, 30000); 
        }
    }
}
