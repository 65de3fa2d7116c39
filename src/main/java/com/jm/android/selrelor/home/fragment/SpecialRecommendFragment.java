/*
 * Paged recommendation list. onCreateView inflates fragment_special_recommend, binds the list,
 * refresh layout and float tab bar, and reads position, material and sellparams from the
 * arguments. It then sets up the list and pull-to-refresh header and asks the SpecialNavPresenter
 * to load the nav material. The presenter answers through the HomeNavView callbacks: setNavTitle
 * stores the page type that later page loads send, showStorageData fills or extends the adapter,
 * and showNavMaterial and refreshNav reset state. pageIndex is shared by the listeners and
 * showStorageData, and it decides whether results replace or append. Lifecycle overrides wrap the
 * superclass calls in NBSFragmentSession tracing.
 */
package com.jm.android.selrelor.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.home.adapter.SpecialRecommendAdapter;
import com.jm.android.selrelor.home.bean.CardListBean;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.home.host.HomeNavView;
import com.jm.android.selrelor.home.presenter.SpecialNavPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.shoppe.adapter.split.DividerLineItemDecoration;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.list.view.PullToRefreshHeaderView;
import com.selrelor.list.view.SuperSwipeRefreshLayout;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class SpecialRecommendFragment extends BaseFragment implements HomeNavView{


    /**
     * Taken from material's getPageFlag in initViews and sent with each nav load; empty when no
     * material argument was given.
     */
    private String pageFlag = "";

    /**
     * 推荐列表
     */
    private SpecialRecommendAdapter adapter;

    /**
     * rootView布局
     */
    private View rootView4;

    /**
     * 分页的页码
     */
    private int pageIndex = 1;
    private final String TAG = "RecommendFragment";

    /**
     * 加载更多recyclerView控件
     */
    @BindView(R.id.rv_special_recom_list)
    LoadMoreRecyclerView rvSpecialRecomList;
    @BindView(R.id.sr_refresh_layout)
    SuperSwipeRefreshLayout srRefreshLayout;
    @BindView(R.id.float_tab_bar_root)
    FloatTabBar floatTabBar;

    /**
     * recyclerView布局
     */
    private LinearLayoutManager layoutManager;

    /**
     * recyclerView控件的下拉刷新头部
     */
    private PullToRefreshHeaderView headerView;


    /**
     * Set by setNavTitle from the presenter and sent with every load-more request; null until that
     * callback runs.
     */
    private String pageType;


    /**
     * From the first ButterKnife.bind in onCreateView; onDestroyView uses it to clear the bound
     * fields.
     */
    Unbinder unbinder;


    /**
     * 数据层
     */
    private SpecialNavPresenter presenter5 ;

    /**
     * From the material argument; loadData makes no request while it is null, and showStorageData
     * hands it to the adapter.
     */
    public SpecialNavBean.Material material;

    /**
     * The position argument, passed to the adapter's constructor; empty if the argument is absent.
     */
    private String position = "";
    /**
     * The sellparams argument, sent with both nav and page loads; null if absent.
     */
    private String sellParams;


    /**
     * Order matters: initViews uses the bound views, and loadData runs last so the adapter and
     * listeners exist before results arrive. presenter5 already exists here because
     * BaseFragment.onCreate called createPresenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.SpecialRecommendFragment", container);
        // Inflated with an inflater from the activity rather than the one passed in, and not
        // attached to container, which the fragment manager does itself.
        rootView4 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_special_recommend,
                container, false);

        LogManager.getInstance().logWarn(TAG, "SpecialRecommendFragment onCreateView");
        // ButterKnife
        unbinder = ButterKnife.bind(this, rootView4);

        bindViews(rootView4);
        initViews();
        setListeners();
        loadData();
        View result = rootView4;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.SpecialRecommendFragment");
        return result;
    }


    private void bindViews(View view) {
        ButterKnife.bind(this, view);

    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each argument is read only when its key is present, so a missing key keeps the
            // field's default.
            if (bundle.containsKey("position")) {
                position = bundle.getString("position");
            }
            if (bundle.containsKey("material")) {
                material = (SpecialNavBean.Material) bundle.getSerializable("material");
                pageFlag = material.getPageFlag();
            }

            if (bundle.containsKey("sellparams")) {
                sellParams = bundle.getString("sellparams");
            }
        }
        headerView = new PullToRefreshHeaderView(getActivity());
        // Opaque white background for the pull-to-refresh header.
        headerView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));// 背景色
        srRefreshLayout.setHeaderView(headerView);

        srRefreshLayout.setAutoCheck(true);
        srRefreshLayout.isTop(false);

        layoutManager = new LinearLayoutManager(getActivity());
        rvSpecialRecomList.setLayoutManager(layoutManager);

        // An 8 dp gap, converted to pixels, between items, with no gap after the last one.
        DividerLineItemDecoration divider = new DividerLineItemDecoration(
                ScreenUtils.dpToPx(8.0F));
        divider.setNoLastDecoration(true);
        rvSpecialRecomList.addItemDecoration(divider);

        adapter = new SpecialRecommendAdapter(getActivity(), position);
        rvSpecialRecomList.setAdapter(adapter);
        // The floating tab bar shows only in tab bar variant A; getShopCartView applies the same
        // check.
        floatTabBar.setVisibility(
                AppConfig.isTabBarVariantA() ? View.VISIBLE : View.GONE);
    }

    public void setListeners() {

        // recyclerView自带的加载更多监听
        rvSpecialRecomList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "加载更多");
                // Example: after the first page has loaded, pageIndex goes from 1 to 2 and page 2
                // is requested; showStorageData then appends because pageIndex is not 1.
                pageIndex++;
                presenter5.loadRecommendList(pageIndex, pageType, sellParams);
            }
        });

        // 下拉刷新
        srRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "下拉刷新");
                // Resets to page 1 before reloading, so results handled by showStorageData replace
                // the list instead of appending.
                headerView.onStateRefreshing();
                pageIndex = 1;
                loadData();

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable true puts the header in its ready state; false returns it to normal.
                if (enable) {
                    headerView.onStateReady();
                } else {
                    headerView.onStateNormal();
                }
            }
        });


    }

    /**
     * 加载分页列表数据
     */
    private void loadData() {
        // Without a material argument no request is made, so a pull-to-refresh then only resets
        // pageIndex.
        if(material != null){
            presenter5.loadSpecialNav(pageFlag, material, sellParams);

        }
    }

    @Override
    public BaseViewPresenter createPresenter() {
        // Created once and reused, so repeated onCreate calls hand BaseFragment the same
        // presenter; the presenter receives this fragment at construction.
        if(presenter5 == null){
            presenter5 = new SpecialNavPresenter(this);
        }
        return presenter5;
    }


    @Override
    public void showNavMaterial(CardListBean navPage, SpecialNavBean.Material categoryItem) {
        // Ends the refresh indicator and the header animation; the list content is left as it is.
        if (srRefreshLayout.isRefreshing()) {
            srRefreshLayout.setRefreshing(false);
        }
        headerView.onStateFinish();

    }


    @Override
    public void showStorageData(List<StorageData> dealRecommendList, boolean hasMore) {
        headerView.onStateFinish();
        // Page 1 replaces the adapter's data; any later page is appended.
        if (pageIndex == 1) {
            adapter.clearData();
            adapter.setData(dealRecommendList);
        } else {
            adapter.appendData(dealRecommendList);
        }
        adapter.setHasMore(hasMore);
        adapter.setMaterial(material);
        // The end view is null unless tab bar variant A is on and the tab bar is bound.
        adapter.setEndView(getShopCartView());
        if (srRefreshLayout.isRefreshing()) {
            srRefreshLayout.setRefreshing(false);
        }
        // Tells the list that this load finished and passes on whether more pages remain.
        rvSpecialRecomList.notifyMoreFinish(hasMore);

    }

    @Override
    public void setNavTitle(String type) {
        this.pageType = type;
    }


    @Override
    public void refreshNav() {
        // Empties the list and marks it as having no further pages.
        adapter.setHasMore(false);
        adapter.clearData();
    }


    public View getShopCartView() {
        // Null when the tab bar is hidden by config or floatTabBar is not bound, for example after
        // onDestroyView.
        if (!AppConfig.isTabBarVariantA() || floatTabBar == null) {
            return null;
        }
        return floatTabBar.getShopCart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; unbinding a second time would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),
                isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.SpecialRecommendFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.SpecialRecommendFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.jm.android.selrelor.home.fragment.SpecialRecommendFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.SpecialRecommendFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
