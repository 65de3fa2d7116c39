/*
 * Hosts product, brand and shop list tabs in a ViewPager with a tab strip and a collapsing app
 * bar. initPages reads the launch extras and builds the pager, and the router URI in rawUri picks
 * the first tab. Selecting a page notifies its fragment and logs a tracking event, and app-bar
 * offsets go to the current fragment when it listens for them. Fragments use this activity as
 * their UserCenterHost: progress dialogs show or hide only for the page on screen, and edit-button
 * clicks go to a listener that a fragment installs.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.collect.CollectListPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.log.JmLog;
import com.jm.android.selrelor.usercenter.adapter.CollectFragmentAdapter;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.fragment.collect.CollectBrandFragment;
import com.jm.android.selrelor.usercenter.fragment.collect.CollectProductFragment;
import com.jm.android.selrelor.usercenter.fragment.collect.CollectShopFragment;
import com.jm.android.selrelor.view.usercenter.collect.UserCenterHost;
import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;

import java.util.ArrayList;
import java.util.List;

import me.tangke.navigationbar.i;

public class CollectListActivity extends UserCenterBaseActivity<CollectListPresenter> implements UserCenterHost {

    @BindView(R.id.collect_layout_toolbar_right)
    LinearLayout mRightLayout;

    @BindView(R.id.collect_btn_toolbar_edit)
    TextView mBtnEdit;

    @BindView(R.id.view_line)
    View mLine;

    @BindView(R.id.img_collect_toolbar_search)
    ImageView mSearch;

    @BindView(R.id.fav_product_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.fav_list_tab_layout)
    SelreLorTabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.ll_search)
    LinearLayout mSearchLayout;

    /**
     * Set by CollectListActivity$$Injector.toEntity; initTabList reads it to choose the starting
     * tab.
     */
    @Arg(a = "_ROUTER_RAW_URI_KEY_")
    Uri rawUri;

    public static final String TAB_PRODUCT = "product";
    public static final String TAB_BRAND = "brand";
    public static final String ARG_TAB = "tab";
    private static final String PARAM_COLLECT_FROM_TYPE = "param_from_type";
    public static final int FROM_MINE = 0x20;

    CollectFragmentAdapter fragmentAdapter;

    public int fromType;// act的参数


    @Override
    public CollectListPresenter createPresenter() {
        return new CollectListPresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_usercenter_collect_list;
    }

    private void initTabList() {
        // The adapter is filled by buildTabLayout before setAdapter, so the pager sees all three
        // pages on its first layout.
        fragmentAdapter = new CollectFragmentAdapter(getSupportFragmentManager());
        buildTabLayout();
        // With three pages, a limit of 3 keeps every page attached, so switching tabs doesn't
        // destroy a page's views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than the product tab re-expands a collapsed app bar; position 0
                // leaves it as it is.
                if (0 != position) mAppBar.setExpanded(true);
                selectTargetFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The search icon starts INVISIBLE, so it still takes its space; fragments can show it
        // through setNavigationItemVisible.
        setNavigationItemVisible(false);
        int tabId = 0;

        // Substrings are checked in the order product, brand, shop. A URI containing the
        // brand-list path opens tab 1, and an unmatched URI is logged and keeps tab 0.
        String raw = rawUri.toString();
        if (!TextUtils.isEmpty(raw)) {
            if (raw.contains("jumeimall://page/favorite/product-list")) {
                tabId = 0;
            } else if (raw.contains("jumeimall://page/favorite/brand-list")) {
                tabId = 1;
            } else if (raw.contains("jumeimall://page/favorite/shop-list")) {
                tabId = 2;
            } else {
                JmLog.debug("Unsupported tab %d!", raw);
            }
        }
        // ViewPager doesn't fire onPageSelected when the page doesn't change, so for tab 0 only
        // this explicit call notifies and tracks it. For tabs 1 and 2 the listener has run it.
        mViewPager.setCurrentItem(tabId, true);
        if (tabId == 0) selectTargetFragment(tabId);
        // The tab strip is attached after the current item is set, so it takes its selected tab
        // from the pager.
        mTabLayout.setupWithViewPager(mViewPager);

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The page is looked up on every offset change, so offsets reach whichever page is
                // current now.
                BaseListFragment fragment = fragmentAdapter.getItem(mViewPager.getCurrentItem());
                if(fragment != null && fragment instanceof AppBarLayout.OnOffsetChangedListener)
                    ((AppBarLayout.OnOffsetChangedListener) fragment).onOffsetChanged(appBarLayout, verticalOffset);
            }
        });
    }

    /**
     * Called from onPageSelected, and directly once for tab 0 at start. Positions outside 0..2
     * fall back to the product event name.
     */
    final void selectTargetFragment(int position) {
        BaseListFragment fragment = fragmentAdapter.getItem(position);
        if (fragment != null) fragment.onPageSelected();
        String userBehavior;
        switch (position){
            case 0:
                userBehavior = "app_fav_product_tab";
                break;
            case 1:
                userBehavior = "app_fav_product_brand";
                break;
            case 2:
                userBehavior = "app_fav_product_shop";
                break;
            default:
                userBehavior = "app_fav_product_tab";
        }
        StatisticsTracker.trackEvent(userBehavior,null,CollectListActivity.this);
    }

    /**
     * Titles and fragments are added in the same order, so indexes 0, 1 and 2 mean product, brand
     * and shop in both lists and in the URI matching. Only the product fragment gets the optional
     * "category" extra.
     */
    public void buildTabLayout() {
        List<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.str_uc_collect_product));
        tabList.add(getString(R.string.str_uc_collect_brand));
        tabList.add(getString(R.string.str_uc_collect_shop));
        fragmentAdapter.setTabText(tabList);
        String category = getIntent().getStringExtra("category");
        List<BaseListFragment> fragments = new ArrayList<>();
        fragments.add(CollectProductFragment.newInstance(category));
        fragments.add(CollectBrandFragment.newInstance());
        fragments.add(CollectShopFragment.newInstance());
        fragmentAdapter.setFragments(fragments);
    }

    @Override
    public void initPages() {
        getNavigationBar().b();

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // With extras but no param_from_type key, fromType becomes FROM_MINE (0x20, which is
            // 32). Without extras it stays 0.
            fromType = extras.getInt(PARAM_COLLECT_FROM_TYPE, FROM_MINE);
        }

        initTabList();
    }


    @OnClick(R.id.fav_list_navigation_up)
    void onUpNavigationItemClicked() {
        onBackPressed();
    }

    @OnClick(R.id.img_collect_toolbar_search)
    void onSearchClicked() {
        startActivity(new Intent(this, CollectProductSearchActivity.class));
    }

    @Override
    public boolean isCurrentFragmentShown(int position) {
        // Returns false before the pager is bound.
        return mViewPager!=null && position==mViewPager.getCurrentItem();
    }

    @Override
    public void setNavigationItemVisible(boolean visible) {
        mSearch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setNavigationItemTitle(int resId) {
    }

    /**
     * A null listener clears the edit button's click handler. Otherwise each click logs an edit
     * event only when the button text equals the literal label below, then forwards to the
     * listener with null.
     */
    @Override
    public void setNavigationItemListener(final i listener) {
        if (null != mBtnEdit) {
            mBtnEdit.setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("编辑".equals(mBtnEdit.getText().toString())){
                        StatisticsTracker.trackEvent("fav_product_edit_click",null,getContext());
                    }
                    listener.onNavigationItemClick(null);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showProgressDialog() {
        // The argument-less forms always throw, so fragments must use the overloads that pass
        // themselves.
        throw new UnsupportedOperationException("请使用showProgressDialog(Fragment)方法规避ViewPager页的进度条问题");
    }

    @Override
    public void dismissProgressDialog() {
        throw new UnsupportedOperationException("dismissProgressDialog(Fragment)方法规避ViewPager页的进度条问题");
    }

    /**
     * 仅当Fragment是当前显示的Fragment时才会展示对话框
     *
     * @param child child fragment to show dialog
     */
    @Override
    public void showProgressDialog(Fragment child) {
        if (isCurrentFragment(child)) super.showProgressDialog();
    }

    /**
     * 仅当Fragment是当前显示的Fragment时才会隐藏对话框
     *
     * @param child child fragment to hide dialog
     */
    @Override
    public void dismissProgressDialog(Fragment child) {
        if(isCurrentFragment(child)) super.dismissProgressDialog();
    }

    /**
     * Compares by identity with the adapter's instance at the current position, so any other
     * fragment object never matches.
     */
    private boolean isCurrentFragment(Fragment f) {
        return fragmentAdapter.getItem(mViewPager.getCurrentItem()) == f;
    }

}
