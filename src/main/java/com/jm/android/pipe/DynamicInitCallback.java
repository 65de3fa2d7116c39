/*
 * Handles the outcome of a request. On success, it records the success flag and stores two fields
 * of the DynamicInitHandler under the SELRELOR settings type. It then calls
 * PushHelper.startPushIfEnabled and passes an empty string to callback.parse. On failure or error,
 * it records the flag as false and calls callback.onError with null.
 */
package com.jm.android.pipe;

import android.content.Context;

import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.pushcontrol.PushHelper;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.protocol.pipe.core.PipeCallback;

class DynamicInitCallback extends BaseRequestListener {
    final MainPipeImpl pipe;
    final Context context;
    final PipeCallback callback;
    final DynamicInitHandler handler;

    /**
     * superContext goes to the base listener, while context is used for preferences, settings and
     * push.
     */
    DynamicInitCallback(MainPipeImpl pipe, Context superContext, Context context, PipeCallback callback, DynamicInitHandler handler) {
        super(superContext);
        this.pipe = pipe;
        this.context = context;
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * The failure and error paths behave the same: the flag is cleared and onError receives null,
     * so the callback gets no details from the response.
     */
    @Override public void onExFailed(ApiResponse pResponse) {
        AppPreferences.getInstance(context).setBottomDataSuccess(false);
        callback.onError(null);
    }

    @Override public void onExSuccess(ApiResponse pResponse) {
        // The flag is set first, so it stays true even if a later step throws.
        AppPreferences.getInstance(context).setBottomDataSuccess(true);
        SettingsManager mSettingsManager = new SettingsManager(context).useType(SettingsRegistry.SettingType.SELRELOR);


        // Values read from the handler that the load filled in are stored under the SELRELOR settings
        // type.
        mSettingsManager.put("btn_click_time", handler.btn_click_time);
        mSettingsManager.put("userTagId", handler.userTagId);

        PushHelper.startPushIfEnabled(context);
        callback.parse("");
    }

    @Override public void onExError(RequestError pERROR) {
        AppPreferences.getInstance(context).setBottomDataSuccess(false);
        callback.onError(null);
    }
}
