/*
 * Screen that lists third-party platforms and lets the user bind or unbind them, with the
 * BindAccountPresenter doing the requests and calling back through BindAccountView. initPages
 * wires the list adapter and asks the presenter for bind infos and red points; the presenter then
 * pushes rows into updateList and, depending on the platform clicked, asks the activity to show
 * the unbind, bind-mobile or bind-other-account dialog. Dialog buttons route back into presenter
 * calls and report view and click events. onActivityResult forwards results to the QQ and Sina
 * SDKs, and reloads the list after a bind or unbind returns RESULT_OK.
 */
package com.selrelor.login.loginbiz.activities.bindaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.login.BaseUiListener;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.activities.bindaccount.adapter.AccountListAdapter;
import com.selrelor.login.loginbiz.pojo.BindExtAccountResp;
import com.selrelor.login.loginbiz.pojo.PlatForm;
import com.selrelor.share.QQSdkUtil;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;

import java.util.List;

@NBSInstrumented
public class BindAccountActivity extends UserCenterBaseActivity<BindAccountPresenter> implements BindAccountView{

    public NBSTraceUnit _nbs_trace;

    AccountListAdapter adapter;
    @Override
    public void initPages() {

        // The adapter is created and attached before the presenter requests start, so any later
        // updateList call has an adapter to fill.
        adapter = new AccountListAdapter(this);
        lv.setAdapter(adapter);
        getPresener().getBindInfos();
        getPresener().requestRedPoints();
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_bind_account;
    }

    @Override
    public BindAccountPresenter createPresenter() {
        return new BindAccountPresenter();
    }

    @BindView(R2.id.lv)
    ListView lv;

    @OnItemClick(R2.id.lv)
    void onItemClick(int pos){
        // Rows come from the PlatForm list given to updateList, so the item at the clicked
        // position is cast back to PlatForm and handed to the presenter, which chooses what
        // happens next.
        getPresener().performPlatformListItemClick((PlatForm) adapter.getItem(pos));
    }

    @Override
    public void updateList(List<PlatForm> list){
        // The whole list is replaced rather than merged, and the notify call that follows makes
        // the ListView redraw its rows.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnbindDialog(final String siteName) {

        // The positive button only cancels and reports, while the negative button is the one that
        // sends the unbind request for siteName.
        new SelreLorAlertDialog.Builder(this)
                .setMessage("是否确认解绑？解绑后，第三方账号将不能登录聚美")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        BindAccountSAHelperKt.reportUnbindCancelClick(BindAccountActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton("解绑", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                getPresener().unbindExtSite(siteName);
                BindAccountSAHelperKt.reportUnbindConfirmClick(BindAccountActivity.this);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create().show();
        // Both view events are reported once, right after the dialog is shown, one for each button
        // it contains.
        BindAccountSAHelperKt.reportUnbindConfirmView(this);
        BindAccountSAHelperKt.reportUnbindCancelView(this);
    }

    @Override
    public void showBindDialog() {

        // Shown when unbinding needs a bound mobile number first; its negative button leads to
        // goBindMobile.
        new SelreLorAlertDialog.Builder(this)
                .setMessage("需绑定手机号后才可以进行解绑")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        BindAccountSAHelperKt.reportNeedMobileCancelClick(BindAccountActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                goBindMobile();
                BindAccountSAHelperKt.reportNeedMobileConfirmClick(BindAccountActivity.this);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create().show();

        BindAccountSAHelperKt.reportNeedMobileConfirmView(this);
        BindAccountSAHelperKt.reportNeedMobileCancelView(this);
    }

    @Override
    public void goBindMobile() {
        // The tap is tracked before navigation starts, so the event is logged even if the route
        // fails to open.
        AnalyticsTracker.trackEvent(this, "我的聚美","修改绑定手机点击量");

        String url = "jumeimall://page/login/unified_bind_mobile";
        // Navigation goes through the app router by URL rather than an explicit Intent.
        Router.create(url).start(this);
    }


    @Override
    public void showBindOtherAccountDialog(final BindExtAccountResp rst, final String siteName, final String extInfo) {
        final List<BindExtAccountResp.ButtonsBean> buttons = rst.buttons;
        // The dialog is built only when the server sends exactly two buttons; with null, zero, one
        // or three or more buttons nothing is shown and no view events are reported.
        if (buttons != null && buttons.size() == 2) {
            new SelreLorAlertDialog.Builder(this)
                    .setMessage(rst.message)
                    .setNegativeButton(buttons.get(0).text, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            BindAccountSAHelperKt.reportBindFailedCancelClick(BindAccountActivity.this);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton(buttons.get(1).text, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    getPresener().loginToOtherUser(siteName, extInfo);
                    BindAccountSAHelperKt.reportBindFailedConfirmClick(BindAccountActivity.this);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).create().show();
            BindAccountSAHelperKt.reportBindFailedConfirmView(this);
            BindAccountSAHelperKt.reportBindFailedCancelView(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the Tencent SDK with a BaseUiListener, whatever its
        // request code, before the branches below run.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair of request code 15012 with result code 15013 passes 1001 on to the
        // caller and closes this screen; any other result for 15012 is ignored.
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(1001);
                finish();
            }
        }else if (requestCode == 1024) {//绑定/解绑平台回调
            if (resultCode == RESULT_OK) {
                getPresener().getBindInfos();
                getPresener().requestRedPoints();
            }
        }else {// 新浪微博登录
            // Every request code other than 15012 and 1024 is treated as a possible SDK callback
            // and is given to both the Sina helper and the QQ instance.
            SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data);
            if (resultCode == 1001) {
                setResult(1001);
                // finish() does not return from this method, so the QQ instance below still
                // receives the result after the screen is told to close.
                finish();
            }
            Tencent tencent = QQSdkUtil.getTencent(this);
            tencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker is set after it, so the agent
        // measures the time spent in the superclass create.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the agent before normal handling, and the superclass
        // result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers surround the superclass call so the agent can time the restart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The agent is told the activity started before the superclass call, and the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stops are reported before the superclass call, which keeps the agent's state monitor
        // paired with the start recorded in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
