/*
 * Runs a React Native screen inside an activity. The host comes from the module name in AppCache,
 * a loading dialog stays up until an RnDialogEvent arrives, and the module is verified before
 * loading unless remote debug is on. onCreate reads the intent extras, then either loads the
 * module named in saved state or calls the parent onCreate, which runs loadApp. loadApp registers
 * for events and wraps the React view in a layout with back, title and share controls.
 */
package com.android.jm.rn.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jm.rn.R;
import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.RnConfigConstants;
import com.android.jm.rn.base.RnDialogEvent;
import com.android.jm.rn.base.RnHostManager;
import com.android.jm.rn.base.RnUpdateTitleEvent;
import com.android.jm.rn.utils.RnDebugLog;
import com.android.jm.rn.utils.RnLoaderHelper;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RnActivityDelegate extends ReactActivityDelegate {
    private ReactRootView mReactRootView;
    private Bundle launchOptions;
    private RnLoaderHelper loaderHelper;
    private LinearLayout mRootView;
    private TextView mTitileView;
    private View mShareBtn;
    private Activity mActivity;
    /**
     * Replaced by the ORIGIN_SCHEMA extra when the intent has extras, and passed along with every
     * onError call.
     */
    private String orgSchema = "";
    private String mShareInfo;

    private static final String TAG = RnConfigConstants.TAG+"RnActivityDelegate";

    public RnActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
        init();
    }

    public RnActivityDelegate(FragmentActivity fragmentActivity, String mainComponentName) {
        super(fragmentActivity, mainComponentName);
        mActivity = fragmentActivity;
        init();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The host depends on AppCache's current main component name, so that name must be set
        // before initLoad starts the React view.
        return RnHostManager.getInstance().getReactNativeHost(ReactNative.getInstance().getAppCache().getMainComponentName());
    }

    private void init() {
        loaderHelper = new RnLoaderHelper(mActivity, this);
        RnDebugLog.i(TAG,"react native activity init");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog is shown before anything loads and is dismissed by onEventRnDialogDismiss.
        loaderHelper.showDialog();
        // loadApp calls registerEventBus after this.
        loaderHelper.unregisterEventBus();
        initLaunchOptions();
        // A restored activity skips the parent onCreate and loads the module named in the saved
        // state. Without that name, the error path runs with an empty module name.
        if (savedInstanceState != null) {
            String moduleName = savedInstanceState.getString(RnConfigConstants.MODULE_NAME);
            if (TextUtils.isEmpty(moduleName)) {
                loaderHelper.onError("",orgSchema);
            } else {
                // Set before loadApp so that getReactNativeHost picks the host for the restored
                // module.
                ReactNative.getInstance().getAppCache().setMainComponentName(moduleName);
                loadApp(moduleName);
                RnDebugLog.i(TAG,"savedInstanceState moduleName: "+moduleName);
            }
        } else {
            RnDebugLog.i(TAG,"life cycle normal,activity onCreate");
            // The parent onCreate calls loadApp with the constructor's component name when that
            // name is not null.
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void loadApp(String appKey) {
        loaderHelper.registerEventBus();
        // Outside remote debug, the module must pass verify, and any exception while building the
        // view is caught and sent to onError. In remote debug, both the check and the catch are
        // skipped, so exceptions propagate.
        if (!ReactNative.getInstance().getBizConfig().isDebugFromRemote()) {
            if (loaderHelper.verify(appKey)) {
                try {
                    initLoad(appKey);
                    RnDebugLog.i(TAG,"load success,moduleName: "+appKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    loaderHelper.onError(appKey,orgSchema);
                    RnDebugLog.i(TAG,"load app exception"+(e.getMessage() == null?"":e.getMessage()));
                }
            } else {
                loaderHelper.onError(appKey,orgSchema);
            }
        } else {
            initLoad(appKey);
        }
    }

    private void initLoad(String appKey){
        if (mActivity != null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent. The React view is started before the layout becomes the
            // content view, with the intent extras as launch options when present.
            View mView = inflater.inflate(R.layout.react_home_layout, null);
            mRootView = (LinearLayout) mView.findViewById(R.id.react_root_view);
            View back = mView.findViewById(R.id.back);
            mTitileView = (TextView) mView.findViewById(R.id.title);
            mShareBtn = mView.findViewById(R.id.share);
            mReactRootView = (ReactRootView) mView.findViewById(R.id.react_view);
            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
            // Each click handler is bracketed by instrumentation enter and exit calls and a
            // crash-tracker click record.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CrashTracker.onClick(v);
                    mActivity.finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mActivity.setContentView(mView);
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CrashTracker.onClick(v);
                    // Shares whatever shareInfo the last SHARE event supplied, or null if none has
                    // arrived.
                    if (loaderHelper != null) {
                        loaderHelper.share(mActivity, mShareInfo);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void initLaunchOptions() {
        if (mActivity != null) {
            if (mActivity.getIntent() != null) {
                // Bundle.getString returns null for a missing key, so orgSchema can become null
                // even when extras exist; the log line guards that case.
                launchOptions = mActivity.getIntent().getExtras();
                if (launchOptions != null) {
                    orgSchema = launchOptions.getString(RnConfigConstants.ORIGIN_SCHEMA);
                }
                RnDebugLog.i(TAG,"init params, orgSchema: " + (orgSchema == null ? "" : orgSchema));
            }
        }
    }

    @Override
    public Bundle getLaunchOptions() {
        // Falls back to the parent's launch options when the intent carried no extras.
        return launchOptions == null ? super.getLaunchOptions() : launchOptions;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRnDialogDismiss(RnDialogEvent event) {
        loaderHelper.dismissDialog();
        RnDebugLog.i(TAG,"rn loaded complete,dismiss dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateTitle(RnUpdateTitleEvent event) {
        // Types other than TITLE and SHARE are ignored. A SHARE event shows or hides the share
        // button and replaces the stored share text.
        switch (event.type) {
            case RnUpdateTitleEvent.TITLE:
                setTitle(event.title);
                break;
            case RnUpdateTitleEvent.SHARE:
                mShareBtn.setVisibility(event.hasShare ? View.VISIBLE : View.GONE);
                this.mShareInfo = event.shareInfo;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The parent is destroyed first. The root view is then unmounted and set to null, so a
        // repeated call skips it.
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        loaderHelper.release();
        RnDebugLog.i(TAG,"rn activity onDestroy");
    }

    public void setTitle(String title) {
        if (mTitileView != null && title != null) {
            // Null titles, and calls made before the layout exists, are ignored; an empty title is
            // replaced by a fixed default.
            mTitileView.setText(TextUtils.isEmpty(title) ? "示例商城" : title);
        }
    }

    /**
     * Empty, or null, when the intent carried no origin schema.
     */
    public String getOrgSchema() {
        return orgSchema;
    }

    /**
     * The LinearLayout inside the inflated layout, null until initLoad runs.
     */
    public View getRootView(){
        return mRootView;
    }
}
