/*
 * Base activity that runs a fixed setup order in onCreate: beforeSetView, the content view, the
 * floating tab bar lookup, afterSetView, initViews, initData, setAdapter and setListener. It
 * registers with PrefsChangeDispatcher so any shared-preference change re-checks whether the tab
 * bar is visible, and it unregisters in onDestroy. It also adds a ProgressView overlay to the
 * content root on first use and offers a translucent status bar setup.
 */
package com.selrelor.list.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.statusbar.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.selrelor.list.R;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.ProgressView;

public abstract class ListBaseActivity extends SensorBaseFragmentActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null when the layout has no float_tab_bar_root; every use checks for null.
     */
    protected FloatTabBar mFloatTabBar;

    protected abstract int getContentView();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so no views can be found here yet.
        beforeSetView(savedInstanceState);
        setContentView(getContentView());
        findJMTabBar();
        afterSetView(savedInstanceState);
        initViews();
        initData();
        setAdapter();
        setListener();
        // Registered last; removeListener in onDestroy balances this.
        PrefsChangeDispatcher.getInstance(getApplicationContext()).addListener(this);
    }

    private void findJMTabBar() {
        mFloatTabBar = (FloatTabBar) findViewById(R.id.float_tab_bar_root);
        initBottomTabBar();
    }

    /**
     * Created on the first showProgressDialog call and added once to android.R.id.content, then
     * reused.
     */
    private ProgressView progressDialog;

    protected void showProgressDialog() {
        // Skipped while the activity is finishing, so no overlay is added to a closing window.
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressView(this);
                ViewGroup rootLayout = (ViewGroup) getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                rootLayout.addView(progressDialog);
            }
            progressDialog.showProgress();
        }
    }

    protected void cancelProgressDialog() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.hideProgress();
            }
        }
    }


    protected void setTranslucentStatus(View view) {
        //设置不用自动填充Actionbar
        StatusBarUtils.setActionbarLayerEnable(this, false);
        //设置全屏
        StatusBarUtils.setFullScreen(this);

        // When light mode can't be set, a fixed status bar color is applied instead.
        if (!StatusBarUtils.setStatusBarLightMode(this, true)) {
            int color = 0x55000000;
            StatusBarUtils.setStatusBarColor(this, color);
        }

        if (view != null) {
            ImmersiveUtils.addStatusBarPadding(view);
        }
    }

    public void beforeSetView(Bundle savedInstanceState) {

    }

    public void afterSetView(Bundle savedInstanceState) {

    }

    public void setAdapter() {

    }

    public void setListener() {

    }

    /**
     * Any key change refreshes tab bar visibility, whichever preference changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        initBottomTabBar();
    }

    private void initBottomTabBar() {
        if (mFloatTabBar != null) {
            if (AppConfig.isTabBarVariantA()) {
                mFloatTabBar.setVisibility(View.VISIBLE);
            } else {
                mFloatTabBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsChangeDispatcher.getInstance(getApplicationContext()).removeListener(this);
    }

    /**
     * Returns null when the tab bar variant is off or the bar is missing from the layout.
     */
    public View getShopView() {
        if (!AppConfig.isTabBarVariantA()) {
            return null;
        }
        if (mFloatTabBar != null) {
            return mFloatTabBar.getShopCart();
        }
        return null;
    }

}
