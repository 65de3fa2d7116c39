/*
 * Shows a six-span grid of items that the presenter fetches for an A/B case string, with
 * pull-to-refresh, empty and error states, a cart badge and a double-tap title that scrolls to the
 * top. initPages reads the argument and builds the navigation bar and the grid. onResume syncs the
 * badge and requests data, and the presenter answers through the onRequestData callbacks. A
 * broadcast receiver is registered in onCreateView and removed in onDestroyView to update the
 * badge after add-to-cart results. mLastVisibleItemPosition is captured after the first load, and
 * the scroll listener compares against it to hide or show the title.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.log.JmLog;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.RegularShoppingItemDecoration;
import com.selrelor.usercenter.component.activities.order.adapter.RegularShoppingAdapter;
import com.selrelor.usercenter.component.activities.order.presenter.RegularShoppingFragmentPresenter;
import com.selrelor.usercenter.component.activities.order.view.RegularShoppingFragmentView;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.widget.EmptyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.tangke.navigationbar.f;

@NBSInstrumented
public class RegularShoppingFragment extends UserCenterBaseFragment<RegularShoppingFragmentPresenter>
        implements RegularShoppingFragmentView {
    /**
     * Grid width in spans; the span lookup derives how many items fit in a row from it.
     */
    public static final int COLUMN_NUMBERS = 6;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.refresh_group)
    JmRefreshRecycleView mRefreshGroup;

    @BindView(R.id.empty_layout)
    EmptyView mEmptyView;

    @BindView(R.id.end_view)
    View mEndViw;

    @BindView(R.id.fl_shop_car)
    FrameLayout flShopCar;//购物车

    @BindView(R.id.bv_shop_car)
    BadgeView bvShopCar;//购物车数量标签

    public static RegularShoppingFragment newInstance(String abCase) {
        Bundle args = new Bundle();
        args.putString("ab_case", abCase);
        RegularShoppingFragment fragment = new RegularShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RegularShoppingAdapter mAdapter;

    GridLayoutManager mLayoutManager;

    /**
     * Last visible adapter position, captured once after the first data load; -1 means it is not
     * captured yet.
     */
    private int mLastVisibleItemPosition = -1;

    private String abCase;
    f back;

    @Override
    public RegularShoppingFragmentPresenter createPresenter() {
        return new RegularShoppingFragmentPresenter();
    }

    @Override
    protected void initPages() {
        this.getArg();
        this.initNavigationBar();
        this.initRecyclerView();
    }

    private void getArg() {
        Bundle arguments = getArguments();
        // This needs the arguments set by newInstance; abCase is passed with every presenter
        // request and item event.
        abCase = arguments.getString("ab_case");
    }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls bracket super.onResume, so the measured span
        // covers it; the other lifecycle overrides follow the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment");
        super.onResume();
        // On every resume the badge is refreshed from the stored cart count and the data is
        // requested again.
        updateCartCount();
        this.requestData();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment");
    }

    private void initNavigationBar() {


        back = getUserCenterActivity().addPrimaryItem(R.id.upNavigationItem, null, R.drawable.selrelor_up);
        final TextView customTitleView = new TextView(getActivity());
        // The title text means "double-tap to go back to the top"; its listener scrolls the grid
        // to position 0 on a fast double click.
        customTitleView.setText("双击回到顶部");
        customTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        customTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.selrelor_black));
        customTitleView.setOnClickListener(onClickListener);
        customTitleView.setGravity(Gravity.CENTER);

        // The title fills the bar apart from 50dp margins on each side, and the gravity centers
        // the text in what is left.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = ScreenUtils.dpToPx(50);
        lp.rightMargin = ScreenUtils.dpToPx(50);
        getUserCenterActivity().getNavigationBar().a(customTitleView, lp);
        showTitle(true);
    }

    private void initRecyclerView() {
        mRefreshGroup.setPullDownEnabled(true);
        // Pull-up is disabled, so onLoadMore stays empty and each refresh replaces the whole list.
        mRefreshGroup.setPullUpEnabled(false);
        mRefreshGroup.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The adapter starts with an empty list; handleDatas replaces it when the presenter
        // returns items. It must exist before the span lookup runs, because the lookup asks it for
        // view types.
        mAdapter = new RegularShoppingAdapter(getActivity(), new ArrayList(), itemEventListener);

        mLayoutManager = new GridLayoutManager(getActivity(), COLUMN_NUMBERS);
        // Span sizes out of 6: type 1 spans 6 (one per row), type 2 spans 2 (three per row), type
        // 3 spans 3 (two per row), and any other type spans 1 (six per row).
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                switch (type) {
                    case 1:
                        return COLUMN_NUMBERS;
                    case 2:
                        return COLUMN_NUMBERS / 3;
                    case 3:
                        return COLUMN_NUMBERS / 2;
                }
                return 1;
            }
        });
        mRefreshGroup.getRefreshView().setAdapter(mAdapter);
        mRefreshGroup.getRefreshView().setLayoutManager(mLayoutManager);
        mRefreshGroup.getRefreshView().addItemDecoration(new RegularShoppingItemDecoration());

        mRefreshGroup.getRefreshView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If mLastVisibleItemPosition is 5, the title hides once the first visible item is
                // 6 or later, meaning every item visible after the first load has scrolled off.
                // While the value is -1 or 0, the title always shows.
                int pos = mLayoutManager.findFirstVisibleItemPosition();
                if (mLastVisibleItemPosition > 0 && pos > mLastVisibleItemPosition) {
                    showTitle(false);
                } else {
                    showTitle(true);
                }
            }
        });

    }

    /**
     * This runs on every scroll callback, so the same state may be set again and again.
     */
    private void showTitle(boolean showwTitle){
        if(showwTitle){
            getUserCenterActivity().getNavigationBar().d(4);
        }else {
            getUserCenterActivity().getNavigationBar().d(2);
        }
    }

    private void requestData() {
        getPresenter().requestDatas(abCase);
    }

    @Override
    public void onRequestDataSuccess(List<Object> datas) {
        // The refresh indicator is stopped first in every outcome; a null list and an empty list
        // both count as no data.
        mRefreshGroup.onRefreshComplete();
        if (datas == null || datas.isEmpty()) {
            mEmptyView.setText("没有相关数据");
            showEmptyView();
        } else {
            hideEmptyView();
            handleDatas(datas);
        }
    }

    @Override
    public void onRequestDataFailed() {
        mRefreshGroup.onRefreshComplete();
        // Failure and error differ only in their message: "failed to get data" here, and "network
        // is weak, please retry later" in onRequestDataError.
        mEmptyView.setText("获取数据失败");
        showEmptyView();
    }

    @Override
    public void onRequestDataError() {
        mRefreshGroup.onRefreshComplete();
        mEmptyView.setText("网络不给力，请稍后重试");
        showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_regular_shopping;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment",container);

        IntentFilter filter = new IntentFilter("action_add_cart_result");
        // The receiver is registered on the activity each time the view is created and
        // unregistered in onDestroyView, so the two calls must stay paired.
        getActivity().registerReceiver(mCartChangedReceiver, filter);
        View inflate =  super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mCartChangedReceiver);
    }

    public void handleDatas(List<Object> datas) {
        // The whole list is replaced and redrawn; no per-item diff is done.
        mAdapter.setDatas(datas);
        mAdapter.notifyDataSetChanged();
        // Posted so the new items are laid out before the last visible position is read. The < 0
        // guard captures the value only after the first load, so later refreshes keep the original
        // threshold.
        mRefreshGroup.post(new Runnable() {
            @Override
            public void run() {
                if (mLastVisibleItemPosition < 0) {
                    mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Single taps do nothing; only a fast double click, as judged by DoubleClickChecker,
            // jumps to the top.
            if (DoubleClickChecker.isFastDoubleClick()) {
                mLayoutManager.scrollToPosition(0);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    RegularShoppingAdapter.ItemEventListener itemEventListener = new RegularShoppingAdapter.ItemEventListener() {

        @Override
        public void onItemLongClick(View view, int position, Object data) {
            // A long click only logs. The other events hand the item data and abCase to the
            // presenter.
            JmLog.verbose("###", "onItemLongClick");
        }

        @Override
        public void onItemClick(View view, int position, Object data) {
            JmLog.verbose("###", "onItemClick");

            getPresenter().jumpToDetail(data, abCase);
        }

        @Override
        public void onAddShopcarClick(ImageView view, int position, Object data) {
            JmLog.verbose("###", "onAddShopcarClick");

            // The tapped image and the end view mEndViw are passed along with the item.
            getPresenter().addShopcar(view, mEndViw, data,abCase);
        }

        @Override
        public void onFindSimilarClick(View view, int position, Object data) {
            JmLog.verbose("###", "onFindSimilarClick");

            getPresenter().findSimilar(data,abCase);
        }
    };

    /**
     * Handles the "action_add_cart_result" broadcast registered in onCreateView.
     */
    private BroadcastReceiver mCartChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            JmLog.error("mCartChangedReceiver has received an intent with bundle %s", bundle);
            if (bundle != null) {
                try {
                    String result = bundle.getString("add_result", "");
                    // Only a "succ" result with a positive add_count shows the cart frame and the
                    // badge. A missing bundle, any other result or a count of 0 leaves both as
                    // they were, and exceptions are logged, not thrown.
                    if ("succ".equals(result)) {
                        int cartNo = bundle.getInt("add_count", 0);
                        if(cartNo>0){
                            flShopCar.setVisibility(View.VISIBLE);
                            updateCartCount(cartNo);
                        }

                    }
                } catch (Exception e) {
                    JmLog.logThrowable(e);
                }
            }
        }
    };

    private void updateCartCount() {
        // Reads the stored cart count from CommonUtils2 and shows it through the int overload.
        int number = CommonUtils2.getShopCartNum(getContext());
        updateCartCount(number);
    }

    private void updateCartCount(int cartNo){
        // For example, 3 shows the badge with the text "3", while 0 or a negative count hides it.
        // The receiver never reaches this hiding branch.
        if (cartNo > 0) {
            bvShopCar.setVisibility(View.VISIBLE);
            bvShopCar.setText(String.valueOf(cartNo));
        } else {
            bvShopCar.setVisibility(View.GONE);
        }
    }


    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRefreshGroup.setVisibility(View.GONE);
        // The listener is replaced on each call; tapping the empty view sends the request again.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mRefreshGroup.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fl_shop_car)
    public void onClickShopcar(){
        // Opens the shopping cart page through the router; the view binding attaches this to the
        // cart frame.
        Router.create("jumeimall://page/shopping-cart").start(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
