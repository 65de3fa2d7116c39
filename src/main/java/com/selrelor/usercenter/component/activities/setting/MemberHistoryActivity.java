/*
 * Hosts a MemberHistoryFragment in R.id.container and adds a navigation item that opens a rule
 * page once the fragment reports one. initPages reuses a fragment already in the container when
 * there is one, registers a callback on it, and adds it only if needed. The callback stores the
 * rule route in memberRuleStr and passes the hint to mItem. onNavigationItemClick routes to
 * memberRuleStr only when that string is non-empty. The other lifecycle overrides only wrap the
 * base calls with NBS tracing calls.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.fragment.MemberHistoryFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.tangke.navigationbar.f;

/**
 * 会员记录
 */
@NBSInstrumented
public class MemberHistoryActivity extends UserCenterBaseActivity {

  private MemberHistoryFragment memberHistoryFragment;
  private static final int RIGHT_BUTTON = 1;
  /**
   * Starts empty, so the rule button does nothing until the fragment's onRule callback supplies a
   * route.
   */
  private String memberRuleStr = "";
  f mItem;
  public NBSTraceUnit _nbs_trace;

  /**
   * Creates a fresh fragment up front. initPages swaps it for the container's existing fragment
   * when the fragment manager already holds one there, for example after restoring state.
   */
  public MemberHistoryActivity() {
    memberHistoryFragment = new MemberHistoryFragment();
  }

  @Override
  public void initPages() {
    ButterKnife.bind(this);
    getNavigationBar().a(R.string.uc_str_history_record);
    mItem=addSecondaryItem(RIGHT_BUTTON, R.string.uc_str_member_rule, -1);
    // Reusing the fragment found in the container keeps the callback attached to the instance
    // actually on screen, not to the fresh instance made in the constructor.
    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof MemberHistoryFragment) {
      memberHistoryFragment =
          (MemberHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }
    memberHistoryFragment.setOnRuleCallBack(new MemberHistoryFragment.OnRuleCallBack() {
      @Override
      public void onRule(String rule, String ruleHint) {
        memberRuleStr = rule;
        mItem.a(ruleHint);
      }
    });
    // commitNow adds the fragment synchronously, after the callback is set, so the callback is in
    // place when the fragment's lifecycle starts. The isAdded check stops a reused fragment from
    // being added a second time.
    if (!memberHistoryFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, memberHistoryFragment).commitNow();
    }
  }

  @Override
  public int setLayoutId() {
    return R.layout.uc_activity_member_history;
  }

  @Override
  public UserCenterBasePresenter createPresenter() {
    // Returns null, so this activity runs without a presenter.
    return null;
  }

  @Override
  public void onNavigationItemClick(f item) {
    super.onNavigationItemClick(item);
    // Only the item created with RIGHT_BUTTON in initPages is handled. It logs a page view and
    // opens memberRuleStr through Router, and does nothing while the string is empty.
    switch (item.b()) {
      case RIGHT_BUTTON:
        if (!TextUtils.isEmpty(memberRuleStr)) {
          AnalyticsTracker.trackPageView(this, "历史记录—会员规则按钮", "历史记录页面会员规则", true);
          Router.create(memberRuleStr).start(this);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Tracing starts before super.onCreate, so the base class's creation work falls inside the
    // traced span.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
