/*
 * Shows a special-recommendation page with a title, a banner image, a category navigation bar and
 * a pager with one page per category material. initData asks a presenter for the navigation data
 * of the `position` passed in the intent. The presenter answers through setSpecialNav, which fills
 * the header, attaches the navigation bar and builds the pager adapter. The pager and the
 * navigation bar stay in step in both directions: page swipes move the bar's selection, and bar
 * clicks move the pager. The lifecycle overrides mostly wrap superclass calls with
 * performance-monitoring hooks.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.home.adapter.SpecialRecommendPagerAdapter;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.home.listener.SpecialNavView;
import com.jm.android.selrelor.home.presenter.SpecialRecommendPresenter;
import com.jm.android.selrelor.home.view.NoPreLoadingViewPager;
import com.jm.android.selrelor.home.view.SpecialNavigationBar;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class SpecialRecommendActivity extends ListBaseActivity implements View.OnClickListener, SpecialNavView {

    /**
     * The material last clicked in the navigation bar. setSpecialNav falls back to the first
     * material only when this is still null, so a choice made earlier survives a data reload.
     */
    public SpecialNavBean.Material selectedMaterial;
    private TextView titleView;
    private RelativeLayout backLayout;
    private CompactImageView bannerView;
    private FrameLayout navigationContainer;
    private SpecialNavigationBar navigationBar;
    private View whiteView;
    private SpecialRecommendPresenter presenter;
    /**
     * Same list as the adapter's pages. Index i here is page i, which is what the click handler
     * relies on to map an id to a page.
     */
    private List<SpecialNavBean.Material> materials;
    /**
     * Page kind read from the intent, such as "recommend". It is passed to the presenter and the
     * pager adapter.
     */
    private String position;

    private NoPreLoadingViewPager viewPager;
    private SpecialRecommendPagerAdapter adapter;
    /**
     * Keeps the navigation bar highlighting the current page when the user swipes. Only
     * onPageSelected does any work.
     */
    NoPreLoadingViewPager.PageChangeListener pageChangeListener = new NoPreLoadingViewPager.PageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            navigationBar.setSelectPosition(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_special_recommend;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) UIUtils.find(this, R.id.title);
        backLayout = (RelativeLayout) UIUtils.find(this, R.id.rl_special_back);
        bannerView = (CompactImageView) UIUtils.find(this, R.id.banner_bg);
        navigationContainer = (FrameLayout) UIUtils.find(this, R.id.layout_navigation_bar_special);
        // The bar is inflated without a parent. setSpecialNav attaches it to the container once
        // data has arrived.
        navigationBar = (SpecialNavigationBar) LayoutInflater.from(this).inflate(R.layout.ls_activity_special_navigation_bar, null);
        viewPager = (NoPreLoadingViewPager) UIUtils.find(this, R.id.vp_recommend);
        whiteView = UIUtils.find(this, R.id.white_view);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras rather than the launching ones.
        setIntent(intent);
        String pageflag = intent.getStringExtra("pageflag");
        // Re-selects a category from the new intent's "pageflag" without reloading the navigation
        // data.
        navigationBar.selectByPageFlag(pageflag);
    }

    @Override
    protected void initData() {
        presenter = new SpecialRecommendPresenter(this);
        // The value is stored under a serializable extra, so it is read with getSerializableExtra
        // and cast to String.
        position = (String) getIntent().getSerializableExtra("position");
        // The white overlay view is shown only for the "recommend" page kind. It was looked up in
        // initViews.
        if (position.equals("recommend")) {
            whiteView.setVisibility(View.VISIBLE);
        } else {
            whiteView.setVisibility(View.GONE);
        }
        // The result arrives later through setSpecialNav.
        presenter.loadNavTop(position);
    }

    @Override
    public void setListener() {
        backLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        navigationBar.setNavigationItemClickListener(new SpecialNavigationBar.OnNavigationItemClickListener() {
            @Override
            public void onItemClick(SpecialNavBean.Material categoryItem) {
                selectedMaterial = categoryItem;
                if (materials != null) {
                    for (int i = 0; i < materials.size(); i++) {
                        // Materials are matched by id, not by reference. For example, clicking the
                        // material whose id equals that of materials[2] moves the pager to page 2,
                        // and onPageSelected then syncs the bar back. An id with no match leaves
                        // the pager unchanged.
                        if (categoryItem.id.equals(materials.get(i).id)) {
                            // Skipping the call when the page is already current avoids a
                            // redundant page change.
                            if (viewPager.getCurrentItem() != i) viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_special_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setSpecialNav(SpecialNavBean bean) {
        titleView.setText(bean.name);
        ImageLoader2.getInstance().displayImage(bean.land_banner_img, bannerView);
        materials = bean.materials;
        String sellparams = bean.sellparams;
        

        navigationBar.setNavData(bean);
        navigationBar.attachTo(navigationContainer);
        // The container mirrors whatever visibility the bar chose for itself after receiving the
        // data.
        navigationContainer.setVisibility(navigationBar.getVisibility());

        // default select first one
        if (selectedMaterial == null) {
            selectedMaterial = bean.materials.get(0);
        }

        adapter = new SpecialRecommendPagerAdapter(getSupportFragmentManager(), bean.materials, position, sellparams);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // The adapter exists only after setSpecialNav has run. Its fragments are cleared before
        // the pager is released and the superclass teardown happens.
        if (adapter != null) {
            adapter.clearFragments();
        }
        viewPager.release();
        super.onDestroy();
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
