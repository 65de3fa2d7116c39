/*
 * Base activity that builds its screen in a fixed order and forwards lifecycle events to an
 * optional presenter. onCreate reports to CrashTracker, runs beforeSetView, sets the content from
 * layoutView() or else layoutID(), runs afterSetView, then initView, attaches the presenter, and
 * finally initData. A subclass supplies the presenter by assigning the presenter field or by
 * overriding getPresenter. When that presenter is null, every forwarding step is skipped. The
 * activity also keeps at most one of its own toasts on screen and caches the user id read from
 * settings.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.android.owl.core.instrument.CrashTracker;

public abstract class JMActivity<P extends BasePresenter2> extends SensorBaseFragmentActivity implements ContextUidView {

    protected P presenter;

    private Toast toast;
    private String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);

        beforeSetView(savedInstanceState);
        if (layoutView() != null) {
            setContentView(layoutView());
        } else {
            // Used only when layoutView returns null, so a supplied View takes precedence over the
            // resource ID.
            setContentView(layoutID());
        }
        afterSetView(savedInstanceState);

        initView();
        // The presenter is attached after initView and before initData, so initData can use an
        // attached presenter but initView cannot rely on one.
        initPresenter();
        initData();
    }

    /**
     * 设置contentView的资源ID
     */
    @LayoutRes
    protected int layoutID() {
        return 0;
    }

    /**
     * 设置contentView，与layoutID只需要选择其中一个
     */
    @Nullable
    protected View layoutView() {
        return null;
    }

    /**
     * setContentView之前调用,此时还没绑定View
     */
    protected void beforeSetView(Bundle savedInstanceState) {

    }

    /**
     * setContentView完成后调用
     */
    protected void afterSetView(Bundle savedInstanceState) {

    }

    /**
     * 初始化view
     */
    protected void initView() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    private void initPresenter() {
        // Goes through getPresenter so that an override can supply the presenter instead of the
        // field.
        P p = getPresenter();
        if (p != null) {
            p.attachView(this);
        }
    }

    /**
     * 获取presenter
     */
    protected P getPresenter() {
        return presenter;
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarding hook checks for null because the presenter is optional, and it calls the
        // presenter only after the super call has run.
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @CallSuper
    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
        if (getPresenter() != null) {
            getPresenter().onRestart();
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    @CallSuper
    protected void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @CallSuper
    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }

    @Override
    @CallSuper
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getPresenter() != null) {
            getPresenter().onNewIntent(intent);
        }
    }

    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() != null) {
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Null or empty messages are ignored. Otherwise any toast this activity is still showing is
     * cancelled first, so rapid calls replace the message instead of queuing it.
     */
    public final void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public String getUID() {
        // The cached value is re-read from the HTTP-header settings store whenever it is empty,
        // null or the literal text "null". A missing entry is stored as "", so lookups repeat
        // until a real id appears.
        if (TextUtils.isEmpty(uid) || "null".equals(uid)) {
            uid = new SettingsStore(this).setDbName(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
        }
        return uid;
    }
}
