/*
 * Per-page helper tied to one activity and one EventBus subscriber object. Before loading, it
 * checks that a module has a readable bundle. It shows and hides the loading dialog through the
 * business config's dialog callback, measures the time from showDialog to dismissDialog and
 * reports it as an event. On load failure it records the module, notifies the loader callback and
 * finishes the activity; release hides the dialog and undoes registerEventBus.
 */
package com.android.jm.rn.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.upload.IErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description  React-Native helper
 */
public class RnLoaderHelper {
    private static final String TAG = "ReactNativeTag.RnLoaderHelper";

    private Activity mActivity;

    /**
     * Set by showDialog; it stays 0 if the dialog was never shown, and then the reported loading
     * time equals the current epoch milliseconds.
     */
    private long pagerEnterTime = 0L;

    private Object object;

    public RnLoaderHelper(Activity activity, Object o) {
        this.mActivity = activity;
        this.object = o;
    }

    /**
     * 注册eventbus
     */
    public void registerEventBus() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /**
     * 取消注册eventbus
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    /**
     * Returns false and reports RN_MODULE_NULL for an empty name, or RN_READ_BUNDLE when no
     * existing bundle file is mapped. Reporting uses the application context and is skipped
     * without an activity.
     */
    public boolean verify(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            RnDebugLog.i(TAG, "verify moduleName is null");
            if (mActivity != null) {
                EventUtil.onErrorEvent(mActivity.getApplication(), IErrorCode.RN_MODULE_NULL);
            }
            return false;
        }
        //判断js文件地址是否存在
        if (TextUtils.isEmpty(RnFileUtils.getModuleBundlePath(moduleName))) {
            RnDebugLog.i(TAG, "verify moduleName jsBundle path is null");
            if (mActivity != null) {
                EventUtil.onErrorEvent(mActivity.getApplication(), IErrorCode.RN_READ_BUNDLE);
            }
            return false;
        }
        return true;
    }

    /**
     * 错误回调
     */
    public void onError(String moduleName, String orgSchema) {
        dismissDialog();
        RnDebugLog.e(TAG, "load error, moduleName: " + moduleName + " ，orgSchema: " + orgSchema);
        // The failed module name is appended to the shared app cache error list before the
        // callback runs and the activity is finished.
        ReactNative.getInstance().getAppCache().getErrorList().add(moduleName);
        if(ReactNative.getInstance().getBizConfig().getLoaderCallback() != null){
            ReactNative.getInstance().getBizConfig().getLoaderCallback().onLoaderError(moduleName,mActivity,orgSchema);
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 释放资源：隐藏dialog并取消注册eventbus
     */
    public void release() {
        // dismissDialog also emits a loading-time event, so onError followed by release reports
        // the time twice.
        dismissDialog();
        unregisterEventBus();
    }

    public void showDialog() {
        if (mActivity == null) {
            RnDebugLog.e(TAG, "activity is null,dialog can not show");
            return;
        }
        if(ReactNative.getInstance().getBizConfig().getDialogCallback() != null){
            ReactNative.getInstance().getBizConfig().getDialogCallback().showDialog(mActivity);
        }
        pagerEnterTime = System.currentTimeMillis();
        RnDebugLog.i(TAG, "PagerEnterTime: " + pagerEnterTime);
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if(ReactNative.getInstance().getBizConfig().getDialogCallback() != null){
            ReactNative.getInstance().getBizConfig().getDialogCallback().dismissDialog(mActivity);
        }
        processPageLoadingTime();
    }


    /**
     * 统计页面加载耗时
     */
    private void processPageLoadingTime() {
        long pagerFinishTime = System.currentTimeMillis();
        // Example: showDialog at 1000 ms and dismiss at 1450 ms sends time "450"; no event is sent
        // when mActivity is null.
        long pagerLoadingTime = pagerFinishTime - pagerEnterTime;
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(pagerLoadingTime));
        EventUtil.onEvent("RnLoadingTime", map, mActivity);
        RnDebugLog.i(TAG, "PagerFinishTime: " + pagerFinishTime);
        RnDebugLog.i(TAG, "PagerLoadingTime: " + pagerLoadingTime);
    }

    public void share(Activity activity, String params) {
        if(ReactNative.getInstance().getBizConfig().getShareCallBack() != null){
            ReactNative.getInstance().getBizConfig().getShareCallBack().showShare(activity, params);
        }
    }
}
