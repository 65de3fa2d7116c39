/*
 * Base activity that fixes the setup order in onCreate: beforeSetView, then the layout id from
 * getContentView, then afterSetView, initViews and initData. Subclasses must supply the layout and
 * the data loading, and the other hooks do nothing by default. One ProgressView is created on
 * first use, added over the window's content root and reused by later show and cancel calls.
 */
package com.selrelor.girls.base;

import android.os.Bundle;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.uiwidget.ProgressView;

public abstract class GirlsBaseActivity extends SensorBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it must not look up views from the layout.
        beforeSetView(savedInstanceState);
        setContentView(getContentView());
        afterSetView(savedInstanceState);
        initViews();
        initData();
    }

    public void beforeSetView(Bundle savedInstanceState) {
    }

    public void afterSetView(Bundle savedInstanceState) {
    }

    protected abstract int getContentView();

    protected void initViews() {
    }

    protected abstract void initData();

    protected final String getLoginUserId() {
        return QUtils.getUserId(this);
    }

    private ProgressView progressDialog;


    public void showProgressDialog() {
        if (!isFinishing()) {
            // The view is created and attached only once; later calls just show it again.
            if (progressDialog == null) {
                progressDialog = new ProgressView(this);
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                rootView.addView(progressDialog);
            }
            progressDialog.showProgress();
        }
    }

    public void cancelProgressDialog() {
        // Does nothing while finishing, before any show call, or when the view is already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hideProgress();
        }
    }
}
