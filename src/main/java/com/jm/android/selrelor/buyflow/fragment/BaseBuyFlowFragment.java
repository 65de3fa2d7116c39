package com.jm.android.selrelor.buyflow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;

/**
 * Base of the buy-flow page parts: inflates the layout a subclass names, binds it, hands it to
 * initView/initViews, and passes event codes between the parts of one flow (sendEvent ->
 * handleEvent/onSignal) over the buy-flow event broadcast.
 */
public abstract class BaseBuyFlowFragment extends Fragment {

    protected View rootView;

    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra(BuyFlowBaseActivity.EXTRA_EVENT_CODE, Integer.MIN_VALUE);
            if (code != Integer.MIN_VALUE) {
                Bundle data = intent.getBundleExtra(BuyFlowBaseActivity.EXTRA_EVENT_BUNDLE);
                handleEvent(code, data);
                onSignal(code, data);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver,
                new IntentFilter(BuyFlowBaseActivity.ACTION_EVENT_CODE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getRootLayoutId();
        }
        if (layoutId == 0) {
            layoutId = getContentLayoutId();
        }
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view);
        initViews(view);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getRootLayoutId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void handleEvent(int event, Bundle data) {
    }

    protected void onSignal(int signType, Bundle bundle) {
    }

    /**
     * Every part of the flow receives the code, the sender included.
     */
    protected void sendEvent(int event, Bundle data) {
        if (getContext() != null) {
            Intent intent = new Intent(BuyFlowBaseActivity.ACTION_EVENT_CODE);
            intent.putExtra(BuyFlowBaseActivity.EXTRA_EVENT_CODE, event);
            intent.putExtra(BuyFlowBaseActivity.EXTRA_EVENT_BUNDLE, data);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Null when detached or hosted by another activity.
     */
    protected BuyFlowBaseActivity getFlowActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BuyFlowBaseActivity ? (BuyFlowBaseActivity) activity : null;
    }

    protected Context getHostContext() {
        return getActivity();
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showMessage(String title, String msg) {
        showAlert(title, msg);
    }

    public void showAlert(String title, String msg) {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.showConfirmMessage(title, msg);
        }
    }

    /** A list dialog on the host screen: title, footer text, rows; item taps go to the listener. **/
    public void showListDialog(CharSequence title, CharSequence footer, android.widget.ListAdapter adapter,
                               com.jm.android.buyflow.callback2.CountListener listener) {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.showListMessage(title, footer, adapter, listener);
        }
    }

    public void showLoading() {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    public void hideLoading() {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }
}
