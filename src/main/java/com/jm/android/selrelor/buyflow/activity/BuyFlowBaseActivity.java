/*
 * Base activity for buy-flow screens. It applies the buy-flow theme and, unless a subclass asks
 * for its own layout, wraps the subclass layout in a shared coordinator layout with a toolbar
 * before binding views and calling initPages. It holds one progress dialog, which closes itself
 * after a timeout, and one message-dialog slot that every show method replaces. Screens exchange
 * integer event codes over a local broadcast. The receiver for that broadcast is registered in
 * onCreate and unregistered in onDestroy, where both dialogs are also closed and this activity's
 * pending BuyFlowApi requests are cancelled.
 */
package com.jm.android.selrelor.buyflow.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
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

import com.jm.android.selrelor.R;
import com.jm.android.buyflow.callback2.CountListener;
import com.jm.android.buyflow.callback2.IndexListener;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.ListDialog;
import com.jm.android.buyflow.dialog.MessageDialog;
import com.jm.android.buyflow.dialog.OptionalListDialog;
import com.jm.android.selrelor.buyflow.callback.FragmentResultCallback;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.buyflow.network.BuyFlowApi;
import com.jm.android.sasdk.track.ActivityScreenTracker;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement initPages. The fragment navigation methods throw unless a subclass
 * overrides them, while screen tracking is handed to an ActivityScreenTracker.
 */
public abstract class BuyFlowBaseActivity extends AppCompatActivity implements ScreenAutoTracker{
    public static final int FLAG_NORMAL = 0;
    /**
     * The concise flag makes the screen slide up when it opens and slide down when it finishes;
     * the normal flag keeps the default transitions.
     */
    public static final int FLAG_CONCISE = 1;
    public static final String EXTRA_BUY_FLOW_FLAG = "buy_flow_flag";
    public static final String ACTION_EVENT_CODE = "com.jm.android.selrelor.ACTION_BUYFLOW_EVENT_CODE";
    public static final String EXTRA_EVENT_CODE = "EXTRA_EVENT_CODE";
    public static final String EXTRA_EVENT_BUNDLE = "EXTRA_EVENT_BUNDLE";
    /**
     * The handler message code and the delay, in milliseconds, after which a progress dialog that
     * is still showing is closed automatically.
     */
    private static final int WHAT_HIDDEN_PROGRESS_DIALOG = 1000;
    private static final int HIDDEN_PROGRESS_DIALOG_DELAY_TIME = 15000;

    private ActivityScreenTracker mStatisticer;

    /**
     * Set only in onCreate, from the intent extra; any value other than FLAG_CONCISE leaves it at
     * normal.
     */
    protected int mBuyFlowFlag = FLAG_NORMAL;

    public int getBuyFlowFlag() {
        return mBuyFlowFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied here so that a subclass calling setContentView after super.onCreate inflates its
        // views with BuyFlowTheme.
        setTheme(R.style.BuyFlowTheme);
        // Paired with unregisterReceiver in onDestroy, so the activity receives event codes for
        // its whole lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEventCodeReceiver, new IntentFilter(ACTION_EVENT_CODE));
        mStatisticer = new ActivityScreenTracker(this);
        // A missing extra defaults to 0, which is normal mode; an extra of 1 switches to concise
        // mode and sets the slide-up enter animation.
        if (FLAG_CONCISE == getIntent().getIntExtra(EXTRA_BUY_FLOW_FLAG, FLAG_NORMAL)) {
            //如果是简化版的模块请求
            mBuyFlowFlag = FLAG_CONCISE;
            overridePendingTransition(R.anim.slide_up, R.anim.no_anim);
        }
        // The creation time and the destroy time are only recorded in this class; nothing here
        // reads them.
        mActivityCreateTime = System.currentTimeMillis();
    }

    @Override
    public void setContentView(int layoutId) {
        // In the custom path there is no shared wrapper, so mContentView stays null and the
        // content show and hide calls do not touch the subclass layout.
        if (isCustomContentView()) {
            super.setContentView(layoutId);
            ButterKnife.bind(this);
            initPages();
        } else {
            // The default path uses an empty title and always shows the back arrow; isSupportBack
            // is not consulted here.
            bindCommonLayoutWithToolBar(layoutId, "", true);
        }
    }

    @Override
    public String getScreenUrl() {
        // Falls back to the class name if tracking is queried before onCreate has created the
        // tracker.
        return mStatisticer != null ? mStatisticer.getScreenUrl() : this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return mStatisticer != null ? mStatisticer.getTrackProperties() : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent only arrives after onCreate, so the tracker is already set at this point.
        mStatisticer.onNewIntent();
    }

    protected boolean isSupportBack() {
        return true;
    }

    protected boolean isCustomContentView() {
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is changed only after a support action bar exists, which means initToolbar
        // succeeded. A missing toolbar or title view is ignored.
        if (getSupportActionBar () != null) {
            try {
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
                titleText.setText(title);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    protected void bindCommonLayoutWithToolBar(int layoutId, String pageTitle, boolean isSupportBack) {
        // The order matters: the common layout is set first, then the content is added and the
        // toolbar set up, and only then does ButterKnife bind. That way the bindings see both the
        // common views and the content views before initPages runs.
        super.setContentView(R.layout.activity_buyflow_common);
        dynamicAddContentLayout(layoutId);
        // A toolbar set-up failure is swallowed, so a screen still binds and initialises even if
        // the toolbar views are missing.
        try {
            initToolbar(pageTitle, isSupportBack);
        } catch (Exception e) {
            // Ignored
        }
        ButterKnife.bind(this);
        initPages();
    }


    private View mContentView;

    private void dynamicAddContentLayout(int layoutId) {
        CoordinatorLayout parentLayout = (CoordinatorLayout) findViewById(R.id.layout_coordinator);
        // Fails fast if the common layout has no view with the id layout_coordinator, because the
        // content has nowhere to be attached.
        if (parentLayout == null || !(parentLayout instanceof CoordinatorLayout) ) {
            throw new IllegalArgumentException("CoordinatorLayout must be root");
        }
        // The layout is inflated with no parent, so the layout params of its root are dropped and
        // replaced by the match-parent params below.
        mContentView = getLayoutInflater().inflate(layoutId, null);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This scrolling behaviour places the content below the app bar and lets it scroll
        // together with the app bar.
        lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        parentLayout.addView(mContentView, lp);
    }


    private void initToolbar(CharSequence title, boolean showBackButton) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleText.setText(title);
        toolbar.setNavigationIcon(R.drawable.jm_pro_detail_back_icon);
        // The toolbar is made the action bar only after it is configured. The built-in title is
        // then turned off because the custom title TextView shows the text.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(showBackButton);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private RelativeLayout mErrorRetryLayout;

    public void showErrorContentView(boolean isShow) {
        // The error view is inflated lazily, the first time it is shown. After inflation the stub
        // is gone, so the mErrorRetryLayout null check is what prevents a second lookup.
        if (isShow && mErrorRetryLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.viewstub_error_retry);
            if (stub != null) {
                stub.inflate();
                mErrorRetryLayout = (RelativeLayout) findViewById(R.id.layout_error_retry);
                UnableQuickClickTextView mRetryHint = (UnableQuickClickTextView) findViewById(R.id.btn_retry);
                mRetryHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry calls reloadData, which does nothing unless a subclass overrides
                        // it.
                        reloadData();
                    }
                });
            }
        }
        if (mErrorRetryLayout != null) {
            mErrorRetryLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Hiding the error view does not bring the content back; showNormalContentView does that.
        if (mContentView != null && isShow) {
            mContentView.setVisibility(View.GONE);
        }
    }

    public void showNormalContentView(boolean isShow) {
        if (mContentView != null) {
            mContentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // So showNormalContentView(false) hides both the content view and the error view.
        showErrorContentView(false);
    }

    public void reloadData() {

    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity directly, going through finish so that concise mode
        // gets its exit animation.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit animation must be set after super.finish so that it applies to this
        // closing transition.
        if (getBuyFlowFlag() == FLAG_CONCISE) {
            overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow is routed through onBackPressed, so both back paths behave the
        // same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void initPages();

    private BroadcastReceiver mEventCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // A missing code arrives as 0 and a missing bundle as null; subclasses should handle
            // both.
            onEventCodeReceived(intent.getIntExtra(EXTRA_EVENT_CODE, 0), intent.getBundleExtra(EXTRA_EVENT_BUNDLE));
        }
    };

    /**
     * The broadcast is local to the app process and reaches every registered buy-flow activity,
     * including the sender itself.
     */
    protected final void sendEventCode(int code, Bundle extras) {
        Intent intent = new Intent(ACTION_EVENT_CODE);
        intent.putExtra(EXTRA_EVENT_CODE, code);
        intent.putExtra(EXTRA_EVENT_BUNDLE, extras);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void onEventCodeReceived(int code, Bundle b) {

    }


    /**
     * Created on the constructing thread's looper and used only for the progress-dialog timeout.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            // The 15 s safety timeout closes a progress dialog nobody dismissed.
            if (msg.what == WHAT_HIDDEN_PROGRESS_DIALOG) {
                dismissProgressDialog();
            }
            return true;
        }
    });

    public void showProgressDialog() {
        if (!isFinishing()) {
            // The dialog is built once and reused. If building it throws, the field stays null and
            // nothing is shown, so a later call tries to build it again.
            if (mProgressDialog == null) {
                try {
                    mProgressDialog = new Dialog(this, R.style.BuyFlowProgressDialogStyle);
                    View view = View.inflate(this, R.layout.dialog_buyflow_circle_progress, null);
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(this));
                    mProgressDialog.setContentView(view);
                    // Not cancelable, so only dismissProgressDialog or the timeout closes it.
                    mProgressDialog.setCancelable(false);
                } catch (Exception e) {
                    mProgressDialog = null;
                    return;
                }
            }
            //添加自动关闭
            mHandler.sendEmptyMessageDelayed(WHAT_HIDDEN_PROGRESS_DIALOG, HIDDEN_PROGRESS_DIALOG_DELAY_TIME);
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Pending timeouts are cleared only when the dialog is actually showing.
            mHandler.removeMessages(WHAT_HIDDEN_PROGRESS_DIALOG);
            mProgressDialog.dismiss();
        }
    }

    // message dialog
    protected Dialog mProgressDialog;
    /**
     * A single slot, so showing any message or list dialog replaces the previous one.
     */
    protected Dialog mMessageDialog;

    /** 每次在show之前调用dismiss方法，防止堆积dialog **/
    protected boolean isShowMessageDialog() {
        // In the show methods the new dialog is already assigned when this runs. The dismiss here
        // therefore targets that not-yet-shown dialog; the previous one was dismissed before the
        // build.
        dismissMessageDialog();
        return !isFinishing();
    }

    /** 只有取消 -- [取消] **/
    public void showCancelMessage(CharSequence title, CharSequence message) {
        showMessageWithSingleButton(title, message, "取消", null);
    }

    /** 只有确定 -- [确定] **/
    public void showConfirmMessage(CharSequence title, CharSequence message) {
        showMessageWithSingleButton(title, message, "确定", null);
    }

    /** 只有确定 -- [单个按钮] **/
    public void showMessageWithSingleButton(CharSequence title, CharSequence message, CharSequence positiveText,
                                            DialogInterface.OnClickListener positiveClickCallback) {
        // A single button is a double-button dialog with no negative text or callback; the
        // dialog closes after the tap, and the callback may be null.
        showMessageWithDoubleButton(title, message, null, positiveText,
                null, positiveClickCallback, null);
    }

    /** 确定 取消 -- [双个按钮] **/
    public void showConfirmAndCancelMessage(CharSequence title, CharSequence message,
                                            DialogInterface.OnClickListener positiveClickCallback,
                                            DialogInterface.OnDismissListener dismissListener) {
        // Cancel sits on the negative side and only closes the dialog; confirm is positive.
        showMessageWithDoubleButton(title, message, "取消", "确定",
                null, positiveClickCallback, dismissListener);
    }

    /** 确定 取消 -- [双个按钮] **/
    public void showMessageWithDoubleButton(CharSequence title, CharSequence message, CharSequence negativeText,
                                            CharSequence positiveText, DialogInterface.OnClickListener negativeCallback,
                                            DialogInterface.OnClickListener positiveCallback,
                                            DialogInterface.OnDismissListener dismissListener) {
        dismissMessageDialog();
        // The user can cancel this dialog with back or an outside touch, which fires the dismiss
        // listener without any button callback.
        mMessageDialog = new MessageDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(negativeText)
                .setRightButtonText(positiveText)
                .setLeftButtonListener(toRefreshable(negativeCallback, DialogInterface.BUTTON_NEGATIVE))
                .setRightButtonListener(toRefreshable(positiveCallback, DialogInterface.BUTTON_POSITIVE))
                .setOnDismissListener(dismissListener)
                .setCancelable(true)
                .create();
        if (isShowMessageDialog()) {
            mMessageDialog.show();
        }
    }

    /** 显示一个Message+Listview的对话框 -- 结合ListAdapter **/
    public void showListMessage(CharSequence title, CharSequence footer, ListAdapter adapter,
                                CountListener itemClickCallback) {
        // Only the title, footer, adapter and item callback are used; the label, its icon and both
        // button callbacks are null.
        showListMessageWithSubTitle(title, null, null, footer, adapter,
                null, itemClickCallback, null);
    }

    /** 显示一个Message+Listview的对话框 -- 结合ListAdapter ,两个标题，一个Footer描述 **/
    public void showListMessageWithSubTitle(CharSequence title, CharSequence labelTitle,
                                            Drawable labelIcon, CharSequence footer,
                                            ListAdapter adapter, DialogInterface.OnClickListener negativeCallback,
                                            CountListener itemClickCallback,
                                            DialogInterface.OnClickListener positiveCallback) {
        // The label (title line) takes the negative callback, the footer the positive one.
        dismissMessageDialog();
        mMessageDialog = new ListDialog.ListDialogBuilder(this)
                .setTitle(title)
                .setSubTitle(labelTitle)
                .setSubTitleDrawable(labelIcon)
                .setDescription(footer)
                .setAdapter(adapter)
                .setItemClickListener(itemClickCallback)
                .setSubTitleClickListener(toRefreshable(negativeCallback, DialogInterface.BUTTON_NEGATIVE))
                .setDescriptionClickListener(toRefreshable(positiveCallback, DialogInterface.BUTTON_POSITIVE))
                .create();
        if (isShowMessageDialog()) {
            mMessageDialog.show();
        }
    }

    /** 显示一个可以点选子项目的对话框 **/
    public void showOptionalListMessage(CharSequence title, CharSequence footer, ListAdapter adapter,
                                        final DialogInterface.OnClickListener itemClickCallback) {
        // The footer is the dialog's button; a checked item reaches the callback with its index.
        dismissMessageDialog();
        mMessageDialog = new OptionalListDialog.OptionalListDialogBuilder(this)
                .setTitle(title)
                .setButtonText(footer)
                .setAdapter(adapter)
                .setItemCheckedListener(itemClickCallback == null ? null : new IndexListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        // Reads mMessageDialog when the item is checked, which is the dialog this
                        // listener belongs to as long as it has not been replaced.
                        itemClickCallback.onClick(mMessageDialog, index);
                    }
                })
                .create();
        if (isShowMessageDialog()) {
            mMessageDialog.show();
        }
    }

    /** A dialog-button callback as the buy-flow dialogs take it; null stays null. **/
    private Refreshable toRefreshable(final DialogInterface.OnClickListener callback, final int which) {
        // The dialog is read when the click happens, not when the wrapper is created, so the field
        // must still hold the dialog being clicked.
        return callback == null ? null : new Refreshable() {
            @Override
            public void refresh() {
                callback.onClick(mMessageDialog, which);
            }
        };
    }

    public void dismissMessageDialog() {
        // Safe to call when no dialog exists or the dialog is already hidden.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
    }

    public void toast(String text) {
        JMToast.show(text);
    }
    public void intent(Class activity) {
        intent(activity, null);
    }
    public void intentForResult(Class activity, int requestCode) {
        intentForResult(activity, requestCode, null);
    }
    /**
     * Extras are copied into the new intent only when a bundle is given.
     */
    public void intent(Class activity, Bundle b) {
        Intent intent = new Intent(this, activity);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }
    public void intent(Intent intent) {
        startActivity(intent);
    }
    public void intent(Intent intent, Class<?> activity) {
        // The target class replaces any component already set on the given intent.
        intent.setClass(this, activity);
        startActivity(intent);
    }
    public void intentForResult(Class activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with this request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Teardown stops event delivery, closes both dialogs and cancels this activity's pending
        // requests before the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEventCodeReceiver);
        dismissProgressDialog();
        dismissMessageDialog();
        BuyFlowApi.cancelAll(this);
        super.onDestroy();
        mActivityDestroyTime = System.currentTimeMillis();
    }


    public boolean preCheckRequest() {
        return !isFinishing();
    }

    protected long mActivityCreateTime;
    protected long mActivityDestroyTime;

    /**
     * Returns true for any non-null failure, even when its action is neither forced toast nor
     * forced dialog. For example, a failure with another action shows nothing but still returns
     * true, while a null failure returns false.
     */
    public <T extends BaseJsonData> boolean processResultCheck(T failure) {
        boolean hasShow = false;
        if (failure != null) {
            //处理toast强制提示之类的
            if (failure.getAction() == RequextMessageActions.FORCE_TOAST) {
                toast(failure.getMessage());
            } else if (failure.getAction() == RequextMessageActions.FORCE_DIALOG) {
                // The forced dialog uses the SDK default title and a single confirm button.
                showConfirmMessage(SdkConfig.defaultTitle, failure.getMessage());
            }
            hasShow = true;
        }
        return hasShow;
    }

    public void startInternalFragment(Class<? extends BuyFlowBaseFragment> fragment, int messageCode,
                                       Bundle args, FragmentResultCallback pageListener) {
        // Fragment navigation exists only in subclasses that override it; calling it on the base
        // class throws.
        throw new UnsupportedOperationException(this.getClass().getSimpleName()
                + " not override this method");
    }

    public void hideCurrentFragment() {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()
                + " not override this method");
    }

    public void showCurrentFragment() {
        throw new UnsupportedOperationException(this.getClass().getSimpleName()
                + " not override this method");
    }

    /**
     * A null fragment is ignored. Committing with state loss allows the removal even after the
     * activity's state has been saved.
     */
    public void destroyInternalFragment(BuyFlowBaseFragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (fragment != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
