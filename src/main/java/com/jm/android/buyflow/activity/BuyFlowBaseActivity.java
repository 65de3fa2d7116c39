/*
 * Abstract base activity for the buy-flow screens. It wraps a subclass layout in a shared
 * coordinator-and-toolbar shell and switches between that content and a retry view that is
 * inflated on first use. It owns one loading dialog and one alert or list dialog at a time.
 * Subclasses call setContentView, which binds views and then calls their initViews; returning true
 * from isDirectLayout skips the shell. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, forwards buy-flow event codes to onBuyFlowEvent. As a CheckCallback it
 * reports readiness while not finishing and shows server messages from validate as a toast or an
 * alert.
 */
package com.jm.android.buyflow.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.callback2.CountListener;
import com.jm.android.buyflow.callback2.IndexListener;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.ListDialog;
import com.jm.android.buyflow.dialog.MessageDialog;
import com.jm.android.buyflow.dialog.OptionalListDialog;
import com.jm.android.buyflow.network.BuyFlowNetwork;
import com.jm.android.buyflow.network.CheckCallback;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class BuyFlowBaseActivity extends AppCompatActivity implements
        CheckCallback, ScreenAutoTracker {

    /**
     * Built on the first showLoading and reused afterwards; it stays null if building it threw, so
     * that a later call tries again.
     */
    protected Dialog progressDialog;
    /**
     * The single current alert, list or check dialog; each show method dismisses the one showing
     * before replacing the reference.
     */
    protected Dialog dialog;
    /**
     * Null until showErrorView(true) first inflates the retry stub; once it is non-null, the stub
     * is never inflated again.
     */
    private RelativeLayout errorLayout;
    /**
     * Set only on the common-layout path, so the visibility toggles below do nothing to the
     * content when isDirectLayout returns true.
     */
    private View contentView;
    private ActivityScreenTracker tracker;
    /**
     * Wall-clock milliseconds, set in onCreate and at the very end of onDestroy.
     */
    protected long startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before any setContentView call, so layouts inflated later pick up the buy-flow
        // styles.
        setTheme(R.style.bf_BuyFlowTheme);
        LocalBroadcastManager.getInstance(
                this).registerReceiver(
                eventReceiver, new IntentFilter("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE"));
        tracker = new ActivityScreenTracker(this);
        startTime = System.currentTimeMillis();
    }

    /**
     * Both paths bind views and then call initViews, so bound fields are ready inside initViews;
     * binding has to follow inflation or its lookups find nothing.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (isDirectLayout()) {
            super.setContentView(layoutResID);
            ButterKnife.bind(this);
            initViews();
        } else {
            setupCommonLayout(layoutResID, "", true);
        }
    }

    @Override
    public String getScreenUrl() {
        // Falls back to the class's canonical name when no tracker exists yet, for example before
        // onCreate has run.
        return tracker != null ? tracker.getScreenUrl() : getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return tracker != null ? tracker.getTrackProperties() : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on onCreate having created the tracker; re-entry through a new intent resets its
        // return flag.
        tracker.resetReturnFlag();
    }

    /**
     * Subclasses return true to inflate their layout directly, without the shared toolbar shell.
     */
    protected boolean isDirectLayout() {
        return false;
    }

    /**
     * Writes to the custom toolbar title view, because setupToolbar turns off the built-in title;
     * super.setTitle is not called. Without an action bar it does nothing, and lookup failures,
     * such as a layout with no toolbar, are swallowed.
     */
    @Override
    public void setTitle(CharSequence title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            try {
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
                tv.setText(title);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Order matters: the shell must be set before content is added to its coordinator, and binding
     * comes after both so shell and content views can be bound. A toolbar setup failure is ignored
     * so the content still binds and initViews still runs.
     */
    protected void setupCommonLayout(int contentLayoutID, String title, boolean backEnable) {
        super.setContentView(R.layout.bf_activity_common);
        addContentView(contentLayoutID);
        try {
            setupToolbar(title, backEnable);
        } catch (Exception e) {
        }
        ButterKnife.bind(this);
        initViews();
    }

    private void addContentView(int contentLayoutID) {
        // Throws IllegalArgumentException when the shell lacks the coordinator, before anything is
        // inflated.
        CoordinatorLayout coordinator = (CoordinatorLayout) findViewById(R.id.layout_coordinator);
        if (coordinator == null || !(coordinator instanceof CoordinatorLayout)) {
            throw new IllegalArgumentException("CoordinatorLayout must be root");
        }
        // Inflated without a parent, so its layout params come from the explicit CoordinatorLayout
        // params built next.
        contentView = getLayoutInflater().inflate(contentLayoutID, null);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scrolling behaviour places the content below the app bar and lets it scroll together
        // with the bar.
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        coordinator.addView(contentView, params);
    }

    /**
     * Installs the toolbar as the support action bar with the back icon, and hides the built-in
     * title so only the custom title view shows; backEnable controls the up arrow.
     */
    private void setupToolbar(CharSequence title, boolean backEnable) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(title);
        toolbar.setNavigationIcon(R.drawable.jm_pro_detail_back_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(backEnable);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Called once per setContentView, after view binding, on either layout path.
     */
    protected abstract void initViews();

    /**
     * Showing also hides the content, but hiding leaves the content's visibility as it was, so
     * callers restore the content through showNormalView. If the stub is not in the layout, only
     * the content is hidden.
     */
    public void showErrorView(boolean isShow) {
        if (isShow && errorLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_error_retry);
            if (viewStub != null) {
                viewStub.inflate();
                errorLayout = (RelativeLayout) findViewById(R.id.layout_error_retry);
                UnableQuickClickTextView btnRetry = (UnableQuickClickTextView) findViewById(R.id.btn_retry);
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Quick repeated taps are ignored; a valid tap hides the error view first
                        // and then calls onRetry.
                        if (!btnRetry.isFastMultipleClick()) {
                            showErrorView(false);
                            onRetry();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (contentView != null && isShow) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view is hidden on every call, so showNormalView(false) leaves both the content and
     * the error view hidden.
     */
    public void showNormalView(boolean isShow) {
        if (contentView != null) {
            contentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        showErrorView(false);
    }

    /**
     * Does nothing by default; subclasses override it to reload after the retry button.
     */
    public void onRetry() {
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Routes the toolbar up arrow to onBackPressed, so toolbar back and device back behave the
        // same; the super result is still what gets returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * Only intents that carry an event-code extra are forwarded. Integer.MIN_VALUE marks a missing
     * code, so a code equal to it is dropped. The params bundle may be null.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE".equals(intent.getAction())
                    && intent.hasExtra("EXTRA_EVENT_CODE")) {
                int eventCode = intent.getIntExtra("EXTRA_EVENT_CODE", Integer.MIN_VALUE);
                Bundle params = intent.getBundleExtra("EXTRA_EVENT_BUNDLE");
                if (eventCode != Integer.MIN_VALUE) {
                    onBuyFlowEvent(eventCode, params);
                }
            }
        }
    };

    /**
     * Default does nothing; subclasses override it to react to broadcast event codes.
     */
    protected void onBuyFlowEvent(int code, Bundle params) {
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity; message 1000 is the loading timeout.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * Each successful call queues another timeout message; hideLoading removes all of them at
     * once.
     */
    @Override
    public void showLoading() {
        // Skips when the activity is finishing or, on API 17 and up where isDestroyed exists,
        // destroyed, so no dialog is shown for a dead window.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed())) {
            return;
        }
        // Non-cancelable, so the back key cannot close it; if building fails the method returns
        // without showing anything or queueing a timeout.
        if (progressDialog == null) {
            try {
                progressDialog = new Dialog(this, R.style.bf_BuyFlowProgressDialogStyle);
                View view = View.inflate(this, R.layout.bf_dialog_circle_progress, null);
                ProgressBar progressBar = (ProgressBar) view
                        .findViewById(R.id.progressBar);
                progressBar.setIndeterminateDrawable(
                        new SelreLorIndeterminateProgressDrawable(this));
                progressDialog.setContentView(view);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                progressDialog = null;
                return;
            }
        }
        // Hide the loading dialog automatically after 30 seconds
        timeoutHandler.sendEmptyMessageDelayed(1000, 30000L);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Clears every pending timeout, so an earlier 30-second timer cannot close a loading
        // dialog shown later.
        timeoutHandler.removeMessages(1000);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses the current dialog if it is showing and returns true only while the activity is
     * not finishing. The show methods call it after assigning the new, not yet shown dialog, so
     * there the dismiss does nothing and the result only decides whether show() runs.
     */
    protected boolean checkAndDismissDialog() {
        dismissDialog();
        return !isFinishing();
    }

    public void showAlert(CharSequence title, CharSequence msg) {
        showAlertWithButton(title, msg, "确定", null);
    }

    /**
     * With a null listener the right button just dismisses the alert; otherwise this wrapper calls
     * only the listener.
     */
    public void showAlertWithButton(CharSequence title, CharSequence msg, CharSequence btnstr,
                                    final Refreshable listener) {
        showAlertFull(title, msg, null, btnstr, null, new Refreshable() {
            @Override
            public void refresh() {
                if (listener == null) {
                    dismissDialog();
                } else {
                    listener.refresh();
                }
            }
        }, null);
    }

    /**
     * No left button listener or dismiss listener is needed; nulls are passed through to the
     * builder as given.
     */
    public void showAlertFull(CharSequence title, CharSequence msg, CharSequence cancelText,
                              CharSequence btnstr, Refreshable cancelListener,
                              Refreshable listener, DialogInterface.OnDismissListener onDismissListener) {
        dismissDialog();
        dialog = new MessageDialog.MessageDialogBuilder(this).setTitle(title).setMessage(msg)
                .setLeftButtonText(cancelText).setRightButtonText(btnstr)
                .setLeftButtonListener(cancelListener).setRightButtonListener(listener)
                .setOnDismissListener(onDismissListener).setCancelable(true).create();
        if (checkAndDismissDialog()) {
            dialog.show();
        }
    }

    public void showListDialog(CharSequence title, CharSequence subTitle, ListAdapter adapter,
                               CountListener listener) {
        // Leaves out the left subtitle, its drawable, and the subtitle and description click
        // handlers.
        showListDialogFull(title, null, null, subTitle, adapter, null, listener, null);
    }

    /**
     * Parameter names map onto the builder differently: leftSubTitle becomes the subtitle,
     * subTitle becomes the description, clickListener handles subtitle clicks and subTitleListener
     * handles description clicks.
     */
    public void showListDialogFull(CharSequence title, CharSequence leftSubTitle,
                                   Drawable leftSubTitleDrawable, CharSequence subTitle,
                                   ListAdapter adapter, Refreshable clickListener,
                                   CountListener listener, Refreshable subTitleListener) {
        dismissDialog();
        dialog = new ListDialog.ListDialogBuilder(this).setTitle(title).setSubTitle(leftSubTitle)
                .setSubTitleDrawable(leftSubTitleDrawable).setDescription(subTitle)
                .setAdapter(adapter).setItemClickListener(listener)
                .setSubTitleClickListener(clickListener)
                .setDescriptionClickListener(subTitleListener).create();
        if (checkAndDismissDialog()) {
            dialog.show();
        }
    }

    /**
     * Same replace-then-show pattern as the alert, with the adapter's rows reported through the
     * checked-item listener.
     */
    public void showCheckDialog(CharSequence title, CharSequence leftBtnTxt, ListAdapter adapter,
                                IndexListener listener) {
        dismissDialog();
        dialog = new OptionalListDialog.OptionalListDialogBuilder(this).setTitle(title).setCancelable(true)
                .setButtonText(leftBtnTxt).setAdapter(adapter).setItemCheckedListener(listener)
                .create();
        if (checkAndDismissDialog()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String toast) {
        JmToast.show(toast);
    }

    /**
     * Teardown runs before super.onDestroy: unregister the receiver, close both dialogs, cancel
     * network work, then drop handler messages.
     */
    @Override
    protected void onDestroy() {
        // 取消监听广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
        hideLoading();
        dismissDialog();
        // Calls cancelAll on a request builder bound to this activity.
        new BuyFlowNetwork.RequestBuilder<>(this).cancelAll();
        if (timeoutHandler != null) {
            // The null token removes every queued message and callback, including any loading
            // timeout still pending.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        endTime = System.currentTimeMillis();
    }

    @Override
    public boolean isReady() {
        return !isFinishing();
    }

    @Override
    public boolean validate(ApiResponseData handler) {
        if (handler == null) {
            return false;
        }
        if (handler.getAction() == RequextMessageActions.FORCE_TOAST) {
            showToast(handler.getMessage());
        } else if (handler.getAction() == RequextMessageActions.FORCE_DIALOG) {
            showAlert(AppConstants.tipTitle, handler.getMessage());
        }
        return true;
    }
}
