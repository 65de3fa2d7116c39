/*
 * Order detail screen that takes the order id, package id, source key and raw router URI as
 * arguments, builds an OrderDetailFragment from them and asks the presenter to check whether the
 * order may be shown. showFragment and showNotEffectiveDialog are the OrderDetailView callbacks
 * for that check: the first adds the fragment, the second offers to log in again or go to the
 * order-type route. Activity results are passed on to the fragment, and leaving the screen after
 * opening with a source key also opens the order-type route.
 */
package com.selrelor.usercenter.component.activities.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.fragment.OrderDetailFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单详情界面
 */
@NBSInstrumented
public class OrderDetailActivity extends UserCenterBaseActivity<OrderDetailPresenter> implements OrderDetailView {

    public NBSTraceUnit _nbs_trace;

    /**
     * 订单id
     */
    @Arg(a = "orderid")
    protected String mOrderId;

    @Arg(a = "packageid")
    protected String mShippingNo;

    /**
     * Created in initPages before verification, so it exists for showFragment and for forwarded
     * activity results.
     */
    protected OrderDetailFragment fragment;

    @Arg(a = "from")
    String mKey;

    @Arg(a = "_ROUTER_RAW_URI_KEY_")
    Uri rawUri;

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_black_list;
    }

    @Override
    public void initPages() {
        fragment = createFragment();
        // Verification runs after the fragment is built; the same call runs again when the login
        // page returns with a result other than 9999.
        getPresener().verifyIsEffective(mOrderId, rawUri);
    }

    protected OrderDetailFragment createFragment() {
        // A missing raw URI becomes an empty string, so the fragment always receives non-null
        // extra text.
        String ext = rawUri == null ? "" : rawUri.toString();
        return OrderDetailFragment.newInstance(mOrderId, mShippingNo, ext);
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public OrderDetailActivity getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed on to the fragment with the same codes and data.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only when opened with a "from" argument does leaving also open the order-type route;
        // super.onBackPressed runs first.
        if (!TextUtils.isEmpty(mKey)) {
            Router.create("jumeimall://page/account/order/type").start(this);
        }
    }

    @Override
    public void showFragment() {
        // commitNow adds the fragment to R.id.container synchronously, so it is attached when this
        // method returns.
        getFragManager().beginTransaction()
                .add(R.id.container, fragment)
                .commitNow();
    }

    @Override
    public void showNotEffectiveDialog(CharSequence message, final String selreLorMall) {
        showJMDialog(null, message, "重新登录", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // An empty selreLorMall is passed unchanged; otherwise "&checklogin=0" is appended
                // as an extra query parameter, for example "route?id=1" becomes
                // "route?id=1&checklogin=0".
                Router.create(TextUtils.isEmpty(selreLorMall) ? selreLorMall : selreLorMall + "&checklogin=0")
                        .withParcelCallback(new ActivityResultParceler() {
                            @Override
                            public void onResult(int resultCode, Intent data) {
                                // A result code of 9999 from the started page closes this screen;
                                // any other result runs verification again with the same order id
                                // and URI.
                                if (resultCode == 9999) {
                                    finish();
                                } else {
                                    getPresener().verifyIsEffective(mOrderId, rawUri);
                                }
                            }
                        }).start(OrderDetailActivity.this);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Cancel opens the order-type route and closes this screen.
                Router.create("jumeimall://page/account/order/type").start(OrderDetailActivity.this);
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
