/*
 * Shows the fans-lottery screen as two swipeable tabs: a MineLotteryFragment at index 0 and an
 * IndexLotteryFragment at index 1, titled from the uc_lottery_index string array. initPages builds
 * the pager, links the tab bar to it and opens the tab chosen from the router URI in rawUri. After
 * that, each page selection asks the selected fragment to refresh its list. The fragments list is
 * shared between the adapter and onPageSelected, and the lifecycle and key callbacks add NBS
 * tracing calls next to the superclass call.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.LotteryListFragment;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.mine.MineLotteryFragment;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.start.IndexLotteryFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FansLotteryIndexActivity extends UserCenterBaseActivity<UserCenterBasePresenter> implements ViewPager.OnPageChangeListener, UserCenterBaseView {
    /**
     * Filled from the extras under the router raw-URI key by
     * FansLotteryIndexActivityBundleInjector; it must be non-null by the time initPages runs, or
     * getFagmentIndex throws on toString.
     */
    @Arg(a = "_ROUTER_RAW_URI_KEY_")
    Uri rawUri;
    @BindView(R2.id.topTab)
    SelreLorTabLayout topTab;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * Indexed by pager position and read by both getItem and onPageSelected, so it must hold one
     * fragment per title.
     */
    private List<LotteryListFragment> fragments;


    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_fans_lottery_index;
    }

    @Override
    public void initPages() {
        final String[] titles = getResources().getStringArray(R.array.uc_lottery_index);

        fragments = new ArrayList<>(2);
        fragments.add(new MineLotteryFragment());
        fragments.add(new IndexLotteryFragment());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // getItem indexes the two-entry fragments list by position, so the title array
                // should have exactly two entries to keep every position in range.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, the FragmentManager can hand back an existing fragment instead
                // of the one from getItem. Storing it at its position keeps onPageSelected
                // refreshing the fragment that is actually on screen.
                LotteryListFragment fragment = (LotteryListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        };
        // Keeping every page in memory means neither tab is destroyed while the other is shown.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        topTab.setupWithViewPager(viewPager);
        // The listener is added after the initial selection, so opening the screen does not run
        // onPageSelected or doRefreshList.
        viewPager.setCurrentItem(getFagmentIndex());
        viewPager.addOnPageChangeListener(this);
    }

    private int getFagmentIndex() {
        // Any URI containing the my_lottery_list route opens the Mine tab at 0; for example, that
        // route followed by a query string still gives 0, and any other URI gives 1.
        return rawUri.toString().contains("jumeimall://page/fans_lottery/my_lottery_list") ? 0 : 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        fragments.get(position).doRefreshList();
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base activity's creation falls inside the
        // trace, which is closed after super returns.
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
