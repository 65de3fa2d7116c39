/*
 * Hosts a four-tab pager of collected items, covering products, brands, shops and shoppe entries,
 * and coordinates it with the app bar and toolbar buttons. initPages reads the entry type from the
 * intent and builds the tabs, and the starting tab is picked from the router URI that the bundle
 * injector stores in rawUri. Each tab change calls the fragment's onPageSelected and sends an
 * analytics event. App bar offsets go only to the fragment currently shown, and progress dialog
 * requests take effect only when they come from it. Lifecycle overrides wrap the super calls with
 * performance-monitoring hooks.
 */
package com.selrelor.usercenter.component.activities.collect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.log.JmLog;
import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.collect.adapter.CollectFragmentAdapter;
import com.selrelor.usercenter.component.activities.collect.fragment.CollectBrandFragment;
import com.selrelor.usercenter.component.activities.collect.fragment.CollectProductFragment;
import com.selrelor.usercenter.component.activities.collect.fragment.CollectShopFragment;
import com.selrelor.usercenter.component.activities.collect.fragment.CollectShoppeFragment;
import com.selrelor.usercenter.component.activities.collect.presenter.CollectListPresenter;
import com.selrelor.usercenter.component.activities.collect.view.CollectListView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.tangke.navigationbar.i;

/**
 * 收藏列表的容器
 */
@NBSInstrumented
public class CollectListActivity extends UserCenterBaseActivity<UserCenterBasePresenter> implements CollectListView {
    // 从「我的」入口进入
    public static final int FROM_MINE = 32;
    // 传参的标识
    private static final String PARAM_COLLECT_FROM_TYPE = "param_from_type";
    public static final String TAB_PRODUCT = "product";
    public static final String TAB_BRAND = "brand";

    public static final String ARG_TAB = "tab";//要选中的页面位置

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.tabs)
    SelreLorTabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R2.id.line_tab)
    View mLine;
    @BindView(R2.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R2.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R2.id.layout_search)
    LinearLayout mSearchLayout;
    @BindView(R2.id.iv_search)
    ImageView mSearch;

    /**
     * Filled by the bundle injector from the router's raw URI extra; stays null when the activity
     * is opened without it.
     */
    @Arg(a = "_ROUTER_RAW_URI_KEY_")
    Uri rawUri;

    private CollectFragmentAdapter fragmentAdapter;

    /**
     * Stays 0 when the intent has no extras at all; with extras but no entry-type key it becomes
     * FROM_MINE.
     */
    public int fromType;

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_usercenter_collect_list;
    }

    @Override
    public CollectListPresenter createPresenter() {
        return new CollectListPresenter();
    }

    private void initTabList() {
        fragmentAdapter = new CollectFragmentAdapter(getSupportFragmentManager());
        buildTabLayout();
        // A limit of 4 covers every other page of the four tabs, so no tab fragment is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Every tab except the first forces the app bar fully open.
                if (position != 0) {
                    mAppBar.setExpanded(true);
                }
                selectTargetFragment(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setNavigationItemVisible(false);
        int current = 0;
        // A missing URI becomes an empty string and keeps the first tab.
        String url= rawUri==null?"":rawUri.toString();
        if (!TextUtils.isEmpty(url)) {
            // Matched by substring; for example, a URI containing the shop-list path selects index
            // 2, and because shoppe-list does not contain shop-list the last two branches cannot
            // both match.
            if (url.contains("jumeimall://page/favorite/product-list")) {
                current = 0;
            } else if (url.contains("jumeimall://page/favorite/brand-list")) {
                current = 1;
            } else if (url.contains("jumeimall://page/favorite/shop-list")) {
                current = 2;
            } else if (url.contains("jumeimall://page/favorite/shoppe-list")) {
                current = 3;
            } else {
                JmLog.verbose("Unsupported tab %d!", url);
            }
        }


        mViewPager.setCurrentItem(current, true);
        // Setting the already-current first page does not trigger onPageSelected, so without this
        // the first tab would miss its selection callback and tracking event.
        if (current == 0) {
            selectTargetFragment(current);
        }
        mTabLayout.setupWithViewPager(mViewPager);

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets reach only the visible tab, and only when that fragment implements the
                // app bar listener.
                Fragment fragment = fragmentAdapter.getItem(mViewPager.getCurrentItem());
                if(fragment!=null&&fragment instanceof AppBarLayout.OnOffsetChangedListener){
                    ((AppBarLayout.OnOffsetChangedListener)fragment).onOffsetChanged(appBarLayout,verticalOffset);
                }
            }
        });

    }

    /**
     * The index must line up with the order in buildTabLayout. The analytics name is chosen by
     * index: for example, 2 sends the shop event, and indices other than 1 and 2 send the product
     * tab event.
     */
    private void selectTargetFragment(int target) {
        BaseListFragment fragment = fragmentAdapter.getItem(target);
        if (fragment != null) {
            fragment.onPageSelected();
        }
        String eventName = "app_fav_product_tab";
        if (target == 1) {
            eventName = "app_fav_product_brand";
        } else if (target == 2) {
            eventName = "app_fav_product_shop";
        }
        AnalyticsTracker.trackSensorsEvent(eventName, null, this);
    }

    public void buildTabLayout() {
        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.uc_str_collect_product));
        stringList.add(getString(R.string.uc_str_collect_brand));
        stringList.add(getString(R.string.uc_str_collect_shop));
        stringList.add(getString(R.string.uc_str_collect_shoppe));
        // Titles and fragments are added in the same order, which the URL mapping and the tracking
        // indices rely on.
        fragmentAdapter.setTabText(stringList);
        // May be null when the intent lacks the extra; only the product tab receives it.
        String category=getIntent().getStringExtra("category");
        List<BaseListFragment> list = new ArrayList<>();
        list.add(CollectProductFragment.newInstance(category));
        list.add(CollectBrandFragment.newInstance());
        list.add(CollectShopFragment.newInstance());
        list.add(CollectShoppeFragment.newInstance());
        fragmentAdapter.setFragments(list);
    }

    @Override
    public void initPages() {
        getNavigationBar().a();
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            fromType = bd.getInt(PARAM_COLLECT_FROM_TYPE, FROM_MINE);
        }
        initTabList();
    }

    @OnClick(R2.id.btn_back)
    void onUpNavigationItemClicked() {
        onBackPressed();
    }

    @OnClick(R2.id.iv_search)
    void onSearchClicked() {
        Intent intent = new Intent(this, CollectProductSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean isCurrentFragmentShown(int id) {
        // Compares the caller's index with the pager position; returns false before the view is
        // bound.
        return mViewPager != null && id == mViewPager.getCurrentItem();
    }

    @Override
    public void setNavigationItemVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar row.
        mSearch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void setNavigationItemTitle(int resId) {

    }

    @Override
    public void setNavigationItemListener(final i listener) {
        if (mBtnEdit != null) {
            // A null listener removes the click handler instead of wrapping it.
            mBtnEdit.setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Counted as an edit click only while the button shows that literal label
                    // text; the listener is called either way, with a null argument.
                    if ("编辑".equals(mBtnEdit.getText().toString())) {
                        AnalyticsTracker.trackSensorsEvent("fav_product_edit_click", null, getContext());
                    }
                    listener.onNavigationItemClick(null);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    @Override
    public void showProgressDialog(Fragment fragment) {
        // A fragment that is not on screen cannot show or hide the shared dialog; the check
        // compares it by identity with the adapter's item for the current page.
        if (isCurrentFragment(fragment)) {
            super.showProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog(Fragment fragment) {
        if (isCurrentFragment(fragment)) {
            super.dismissProgressDialog();
        }
    }

    private boolean isCurrentFragment(Fragment fragment) {
        Fragment current = fragmentAdapter.getItem(mViewPager.getCurrentItem());
        return current == fragment;
    }

    @Override
    protected void onResume() {
        // Each lifecycle override reports to the monitoring agent around the super call, with the
        // begin hook before it and the end hook after.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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
