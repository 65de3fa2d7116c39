/*
 * Shows the after-sales progress of one order as three tab pages in a ViewPager. Each page is a
 * fragment built from the order id and shipping number that arrive as bundle extras. initPages
 * builds the fragments and adapter, reports a page view for the first tab and links the tab bar to
 * the pager. Each onResume asks the server which of the second and third tabs need a badge. The
 * lifecycle overrides wrap the superclass calls with NBS instrumentation calls.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.barter.ShopAfterBarterFragment;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.rma.ShopAfterRmaFragment;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.shopafter.ShopAfterFragment;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.AfterShopRedPointResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后流程导航
 */
@NBSInstrumented
public class ShopAfterProgressActivity extends UserCenterBaseActivity<UserCenterBasePresenter> {

  public NBSTraceUnit _nbs_trace;

  @BindView(R2.id.topTab)
  SelreLorTabLayout topTab;
  @BindView(R2.id.viewPager)
  ViewPager viewPager;

  /**
   * Set from the "order_id" extra by ShopAfterProgressActivityBundleInjector.toEntity and left
   * unchanged when that extra is missing. The key must match the one the injector uses.
   */
  @Arg(a = "order_id")
  protected String orderId;
  @Arg(a = "shipping_no")
  protected String shipingNo;

  /**
   * Holds the pages in tab order. Index i must line up with titles[i] and with the router at index
   * i in statisticsFragmentViewScreen.
   */
  private List<ListFragment> fragments;

  public String getOrderId() {
    return orderId;
  }

  public String getShipingNo() {
    return shipingNo;
  }

  @Override
  public UserCenterBasePresenter createPresenter() {
    return new UserCenterBasePresenter();
  }

  @Override
  protected int setLayoutId() {
    return R.layout.uc_activity_progress_shopafter;
  }

  @Override
  public void initPages() {
    // The adapter's page count comes from this array, not from fragments. The array must have no
    // more than three entries, or getItem would index past the end of the list.
    final String[] titles = getResources().getStringArray(R.array.uc_shopafter_titles);
    fragments = new ArrayList<>();
    fragments.add(ShopAfterFragment.newInstance(orderId, shipingNo));
    fragments.add(ShopAfterRmaFragment.newInstance(orderId, shipingNo));
    fragments.add(ShopAfterBarterFragment.newInstance(orderId, shipingNo));

    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return titles[position];
      }

      @Override
      public Fragment getItem(int position) {
        // Each fragment is created once in initPages and returned by index. The cast requires
        // every ListFragment in the list to be a support Fragment.
        return (Fragment) fragments.get(position);
      }
    };

    // With three pages, a limit of 3 keeps every page alive, so switching tabs does not recreate
    // fragments.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(0);

    // Reports the page view for tab 0, the page shown when the screen opens.
    statisticsFragmentViewScreen(0);
    topTab.setupWithViewPager(viewPager);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
    return  super.onKeyDown(keyCode, event);
  }

  // 上报对应标签页的页面浏览事件
  public void statisticsFragmentViewScreen(int position) {
    // position must be 0, 1 or 2; any other value makes get throw IndexOutOfBoundsException. For
    // example, position 1 reports the returngoods router as $url.
    List<String> listRouters = new ArrayList<>(3);
    listRouters.add("jumeimall://page/services-progress-aftersale");
    listRouters.add("jumeimall://page/services-progress-returngoods");
    listRouters.add("jumeimall://page/services-progress-exchangegoods");
    Map<String, String> params = new HashMap<>();
    params.put("$url", listRouters.get(position));
    AnalyticsTracker.trackSensorsEvent("$AppViewScreen", params, getContext());
  }



  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

    super.onResume();
    // Runs on every resume, not only at creation, so the badges are fetched again each time the
    // screen comes back to the foreground.
    getRedPoint();

    NBSAppInstrumentation.activityResumeEndIns();
  }

  private void getRedPoint() {
    UCApis.requestAfterShopRedPoint(orderId,shipingNo,new CommonRspHandler<AfterShopRedPointResp>() {
      @Override
      public void onResponse(AfterShopRedPointResp afterShopRedPointResp) {


        // Only tabs 1 and 2 can get a badge, from the rma and egb flags respectively; tab 0 never
        // gets one here. The tabs must already exist when the response arrives, because the result
        // of getTabAt is used directly.
        topTab.getTabAt(1).showBadge(afterShopRedPointResp.isTab_rma());
        topTab.getTabAt(2).showBadge(afterShopRedPointResp.isTab_egb());

        topTab.invalidate();

    }

      @Override
      public void onFail(BaseJsonData response) {
            // On failure or error the badges keep their previous state.
            response.toString();
      }

      @Override
      public void onError(NetError error) {
              error.toString();
      }
    });
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Tracing starts before super.onCreate so that the superclass's creation work falls inside the
    // trace.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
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
