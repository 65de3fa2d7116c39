/*
 * Shows a pull-to-refresh list of goods returned by a similar-goods search whose parameters come
 * from the intent extras. initViews removes title, footer and the router's raw-URI key from the
 * extras, and loadSimilarGoods sends each remaining extra as a string parameter. A non-empty
 * result inflates the list stub once and hands the data to the adapter. An empty result shows the
 * empty stub. Every callback ends by hiding loading and re-enabling pull-down. Retry and refresh
 * both reload; refresh does so without the loading overlay.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.adapter.shopcar.ShopCarSimilarAdapter;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.SimilarGoodsListData;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflow.views.shopcar.ShopCartRefreshView;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.common.title.view.DividerItemDecoration;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ShopCarSimilarActivity extends BuyFlowBaseActivity implements PullRefreshBaseView.OnRefreshListener {

    @BindView(R2.id.stub_list)
    ViewStub mListViewStub;

    @BindView(R2.id.stub_empty)
    ViewStub mEmptyStub;

    /**
     * Stays null until the first non-empty result inflates the list stub; the callbacks' null
     * checks depend on this.
     */
    ShopCartRefreshView refreshListView;
    /**
     * Intent extras with the display-only keys removed. They are reused on every reload, so a
     * refresh repeats the same search.
     */
    private Bundle arguments;
    /**
     * Passed to the adapter only when the list is first created.
     */
    private String footerText;

    private View bottomView;
    private FloatTabBar tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window background is set before the layout is inflated.
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bf_selrelor_gray_f5));
        setContentView(R.layout.bf_activity_shopcar_similar);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        arguments = getIntent().getExtras();
        bottomView = findViewById(R.id.buttom);
        tabBar = (FloatTabBar) findViewById(R.id.float_tab_bar_root);
        // The floating tab bar is shown only for the AppConfig tab bar variant A.
        if (AppConfig.isTabBarVariantA()) {
            tabBar.setVisibility(View.VISIBLE);
        } else {
            tabBar.setVisibility(View.GONE);
        }
        AppUtils.bottomTabHeightToZore(bottomView);
        // Title and footer are read, then removed before the extras are turned into request data.
        setTitle(arguments.getString("title"));
        arguments.remove("title");
        footerText = arguments.getString("footer");
        arguments.remove("footer");
        arguments.remove("_ROUTER_RAW_URI_KEY_");
        // The remaining extras are sent as request parameters.
        loadSimilarGoods(true);
    }

    public View getShopCartView() {
        // Returns null until initViews has found the tab bar.
        return tabBar != null ? tabBar.getShopCart() : null;
    }

    private void loadSimilarGoods(boolean showProgress) {
        showNormalView(true);
        Map<String, String> req = new HashMap<String, String>();
        for (String key : arguments.keySet()) {
            // Each value is sent in its toString form; for example, an int extra 3 becomes "3".
            req.put(key, arguments.get(key).toString());
        }
        if (showProgress) {
            showLoading();
        }
        ShopCarNetwork.searchSimilarGoods(this, req, new ResponseListener<SimilarGoodsListData>() {
            @Override
            public void onSuccess(SimilarGoodsListData data) {
                handleSuccess(data);
            }

            @Override
            public void onFail(SimilarGoodsListData data) {
                handleFailure(data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The error view appears only if no list has been shown yet. With an adapter
                // already set, the old results stay visible and only a toast appears.
                if (refreshListView == null || refreshListView.getRecyclerView().getAdapter() == null) {
                    showErrorView(true);
                }
                finishLoading();
                showToast(errorInfo.errorMessage);
            }

            public void handleSuccess(SimilarGoodsListData responseData) {
                // UI updates are skipped when the activity is finishing, but loading is still
                // ended.
                if (!isFinishing()) {
                    showSimilarGoods(responseData);
                }
                finishLoading();
            }

            public void handleFailure(SimilarGoodsListData responseData) {
                finishLoading();
                showToast(getString(R.string.bf_shopcar_errorcontent));
            }

            // Re-enables pull-down, which the first list setup turns off, and ends the refresh
            // state.
            private void finishLoading() {
                hideLoading();
                if (refreshListView != null) {
                    refreshListView.setPullDownEnabled(true);
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }

    private void showSimilarGoods(SimilarGoodsListData responseData) {
        if (responseData.dataArray != null && responseData.dataArray.size() > 0) {
            // A ViewStub can be inflated only once, so setup happens on the first non-empty result
            // only.
            if (refreshListView == null) {
                View root = mListViewStub.inflate();
                refreshListView = (ShopCartRefreshView) root.findViewById(R.id.list);
                refreshListView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
                refreshListView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 0, R.color.bf_selrelor_gray_f5, ScreenUtils.dpToPx(0.5f)));
                // Pull-down starts disabled. finishLoading, which runs right after this in
                // handleSuccess, enables it.
                refreshListView.setPullDownEnabled(false);
                refreshListView.setOnRefreshListener(this);
                refreshListView.setAdapter(new ShopCarSimilarAdapter(ShopCarSimilarActivity.this, footerText));
            }
            refreshListView.setVisibility(View.VISIBLE);
            mEmptyStub.setVisibility(View.GONE);
            ShopCarSimilarAdapter adapter = (ShopCarSimilarAdapter) refreshListView.getRecyclerView().getAdapter();
            // The footer status is set again before each new data set.
            adapter.setFooterStatus(1);
            adapter.setData(responseData.dataArray);
        } else {
            if (refreshListView != null) {
                refreshListView.setVisibility(View.GONE);
            }
            // Making the empty ViewStub visible inflates it on first use.
            mEmptyStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetry() {
        // A retry shows the loading overlay.
        loadSimilarGoods(true);
    }

    @Override
    public void onRefresh() {
        // A pull refresh skips the overlay; finishLoading ends the pull state.
        loadSimilarGoods(false);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * These overrides only wrap the superclass calls with NBS instrumentation hooks.
     */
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
