/*
 * Forwards selected onActivityResult results as router actions. A result whose request code is in
 * a fixed list is packed into a Bundle and started as an add-to-cart or share action URI, and any
 * other result is dropped.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultDispatcher {
    private Context context;
    /**
     * The codes that are forwarded; dispatch sends 10001 and 10002 to the cart action and every
     * other listed code, including 32973, to the share action.
     */
    private List<Integer> requestCodes;

    public ActivityResultDispatcher(final Context context) {
        this.context = context;
        this.requestCodes = new ArrayList<>();
        requestCodes.add(10001);
        requestCodes.add(10002);

        requestCodes.add(10103);
        requestCodes.add(10104);
        requestCodes.add(32973);
    }

    public void dispatch(final int requestCode,final int resultCode,final Intent data) {
        if (requestCodes.contains(requestCode)) {

            Bundle bundle = new Bundle();
            bundle.putInt("requestCode",requestCode);
            bundle.putInt("resultCode",resultCode);
            // Extras are copied after the two keys, so an extra named requestCode or resultCode
            // replaces them.
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                bundle.putAll(extras);
            }
            // 10001、10002 为加购请求，其余为分享请求
            if (requestCode == 10001 || requestCode == 10002) {
                LogManager.getInstance().logInfo(ActivityResultDispatcher.class.getSimpleName(), "加购Activity回调");
                Router.create("jumeimall://action/add_cart_activity_result").withExtras(bundle).start(context);
            } else {
                LogManager.getInstance().logInfo(ActivityResultDispatcher.class.getSimpleName(), "分享Activity回调");
                Router.create("jumeimall://action/share_activity_result").withExtras(bundle).start(context);
            }
        } else {
            // An unmatched code clears both fields, so this instance can't be used again; the base
            // activities build a new dispatcher for each result.
            context = null;
            requestCodes = null;
        }
    }

}
