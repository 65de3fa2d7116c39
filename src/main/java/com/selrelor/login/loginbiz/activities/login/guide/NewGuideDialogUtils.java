/*
 * Asks the server whether to show the new-user guide and, on the first response whose is_show
 * equals 1, adds a guide dialog to the given activity.
 */
package com.selrelor.login.loginbiz.activities.login.guide;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * 新用户引导工具类
 */

public class NewGuideDialogUtils {
    public static void showGuideDialog(final Activity context){
        if(context == null) return ;
        LoginApis.newGuide(context, new CommonRspHandler<NewRegisterGuideResp>() {
            // Guards against a second onResponse on the same handler; only the first call is acted
            // on, even if that call shows nothing.
            boolean isCalled = false;
            // Failures and errors are ignored, so in those cases no guide appears.
            @Override
            public void onFail(BaseJsonData rsp) {

            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onResponse(NewRegisterGuideResp response) {
                //只处理第一次回调
                if(!isCalled){
                    isCalled = true;
                    if(response == null || (1 != response.getIs_show()))return;
                    NewRegisterGuideDialog dialog = NewRegisterGuideDialog.create(response);
                    // Only a FragmentActivity that is not finishing gets the dialog; otherwise the
                    // dialog that was created is dropped.
                    if(context instanceof FragmentActivity){
                        if(!context.isFinishing()){
                            FragmentActivity activity = (FragmentActivity) context;
                            FragmentTransaction fm = activity.getSupportFragmentManager().beginTransaction();
                            fm.add(dialog,"guide");
                            // commitAllowingStateLoss lets the add go through, instead of
                            // throwing, after the activity has saved its state.
                            fm.commitAllowingStateLoss();
                        }
                    }
                }
            }
        });
    }
}
