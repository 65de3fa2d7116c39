/*
 * Runs a React Native module inside a fragment, adding a loading dialog, launch arguments and a
 * check before the bundle loads. onCreateView shows the dialog, unregisters from the event bus,
 * reads the fragment arguments, then lets the parent build the view. loadApp registers with the
 * event bus again and, unless remote debugging is on, verifies the module and falls back to an
 * error layout when the check fails or loading throws. The dialog is closed when an RnDialogEvent
 * arrives on the main thread, and onDestroy releases the helper.
 */
package com.android.jm.rn.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jm.rn.R;
import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.RnDialogEvent;
import com.android.jm.rn.base.RnHostManager;
import com.android.jm.rn.utils.RnDebugLog;
import com.android.jm.rn.utils.RnLoaderHelper;
import com.facebook.react.ReactNativeHost;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指定模块名字从bundle启动react内容
 */
public class RnFragmentDelegate extends ReactFragmentDelegate {
    private final static String TAG = "ReactNativeTag.RnFragmentDelegate";
    private RnLoaderHelper loaderHelper;
    /**
     * Taken from the "origin_schema" argument; stays null when the fragment has no arguments, and
     * is passed to onError in either failure path of loadApp.
     */
    private String orgSchema;
    /**
     * The fragment's arguments, returned as launch options; null until onCreateView runs or when
     * the fragment has none.
     */
    private Bundle baseBundle;

    public RnFragmentDelegate(Activity activity,
        ReactMainFragment reactFragment,
        String moduleName) {
        super(activity, reactFragment, moduleName);
        init();
    }

    public RnFragmentDelegate(FragmentActivity fragmentActivity,
        ReactMainFragment reactFragment,
        String moduleName) {
        super(fragmentActivity, reactFragment, moduleName);
        init();
    }

    /**
     * Both constructors call this, so loaderHelper is set before any other method uses it; the
     * helper gets this delegate, which carries the event bus subscriber.
     */
    private void init() {
        loaderHelper = new RnLoaderHelper(getPlainActivity(), this);
        RnDebugLog.i(TAG, "react native activity init");
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The host is picked by the main component name from the app cache, not by the module name
        // given to the constructor.
        return RnHostManager.getInstance()
                .getReactNativeHost(ReactNative.getInstance().getAppCache().getMainComponentName());
    }

    @Override
    protected Bundle getLaunchOptions() {
        return baseBundle;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog is shown before anything else, and the bus registration is dropped so the
        // subscriber is only registered again once loadApp runs.
        loaderHelper.showDialog();
        loaderHelper.unregisterEventBus();
        // Called before the parent's view creation so that baseBundle and orgSchema are set by the
        // time the parent builds the view.
        parseArgument();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void parseArgument() {
        baseBundle = mFragment.getArguments();
        if (baseBundle != null) {
            orgSchema = baseBundle.getString("origin_schema");
        }
        RnDebugLog.i(TAG, "init params, orgSchema: " + (orgSchema == null ? "" : orgSchema));
    }

    @Override
    protected View loadApp(String appKey) {
        loaderHelper.registerEventBus();
        View view;
        if (!ReactNative.getInstance().getBizConfig().isDebugFromRemote()) {
            // When the check fails or loading throws, onError gets the module name and orgSchema
            // and the error layout is inflated, so a view is returned either way.
            boolean canLoad = loaderHelper.verify(appKey);
            if(canLoad) {
                try {
                    RnDebugLog.i(TAG, "load success,moduleName: " + appKey);
                    view = super.loadApp(appKey);
                } catch (Exception e) {
                    loaderHelper.onError(appKey, orgSchema);
                    e.printStackTrace();
                    RnDebugLog.i(TAG, "load app exception" + (e.getMessage() == null ? "" : e.getMessage()));
                    view = View.inflate(getContext(), R.layout.layout_rn_error, null);
                }
            }else{
                loaderHelper.onError(appKey, orgSchema);
                view = View.inflate(getContext(), R.layout.layout_rn_error, null);
            }
        } else {
            // With remote debugging, no check is made and any exception from the parent's loadApp
            // is passed on to the caller.
            view = super.loadApp(appKey);
        }
        return view;
    }

    /**
     * Runs on the main thread because it closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRnDialogDismiss(RnDialogEvent event) {
        loaderHelper.dismissDialog();
        RnDebugLog.i(TAG, "rn loaded complete,dismiss dialog");
    }

    @Override
    protected void onDestroy() {
        // The parent is torn down first, then the helper releases its resources.
        super.onDestroy();
        loaderHelper.release();
        RnDebugLog.i(TAG, "rn fragment onDestroy");
    }
}
