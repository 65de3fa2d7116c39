package com.jm.android.selrelor.buyflow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.callback.FragmentResultCallback;

/**
 * A page of a buy flow that its activity stacks (startInternalFragment): it starts further pages
 * for a result, and on closing hands its result code and data to the callback it was started with.
 */
public abstract class BuyFlowBaseFragment extends BaseBuyFlowFragment {

    private FragmentResultCallback resultCallback;
    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultData;

    public void setResultCallback(FragmentResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * The request code the activity stored in the arguments when it started this page; 0 if none.
     */
    public int getRequestCode() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt("EXTRA_REQUEST_CODE");
    }

    public void setResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    public void setActivityResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void startFragmentForResult(Class<? extends BuyFlowBaseFragment> clazz, int requestCode,
            Bundle extras, FragmentResultCallback callback) {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.startInternalFragment(clazz, requestCode, extras, callback);
        }
    }

    /**
     * Reports the result once, then asks the activity to remove this page (the last page closes
     * the flow).
     */
    public void close() {
        FragmentResultCallback callback = resultCallback;
        resultCallback = null;
        if (callback != null) {
            callback.onFragmentResult(getRequestCode(), resultCode, resultData);
        }
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.destroyInternalFragment(this);
        }
    }

    public void finish() {
        close();
    }

    public void finishPage() {
        close();
    }

    public void goBack() {
        close();
    }

    public void handleBackPressed() {
        goBack();
    }

    /**
     * The activity that hosts this page.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    protected boolean useToolbar() {
        return true;
    }

    protected boolean useCustomTitle() {
        return false;
    }

    /**
     * Sets the page's own toolbar title when its layout has one, else the activity's title.
     */
    public void setTitleText(String title) {
        TextView titleView = rootView == null ? null : (TextView) rootView.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    /**
     * Title plus the toolbar's navigation icon, which goes back.
     */
    public void setTitleBar(String title, int navigationIcon) {
        setTitleText(title);
        Toolbar toolbar = rootView == null ? null : (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    public void showErrorView(boolean show) {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.showErrorContentView(show);
        }
    }

    public void hideErrorView() {
        BuyFlowBaseActivity activity = getFlowActivity();
        if (activity != null) {
            activity.showNormalContentView(true);
        }
    }

    public void showNetworkError(boolean show) {
        showErrorView(show);
    }

    /**
     * The activity's retry button, pressed while this page is on top.
     */
    public final void retry() {
        onRetry();
    }

    protected void onRetry() {
        onReload();
    }

    protected void onReload() {
    }
}
