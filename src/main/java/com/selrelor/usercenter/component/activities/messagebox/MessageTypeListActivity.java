/*
 * Hosts the message list for one message type. It sends a page-enter statistic, sets the
 * navigation bar title and a secondary item, then adds a MessageTypeListFragment into
 * R.id.container. Launch arguments arrive in the @Arg fields through
 * MessageTypeListActivityBundleInjector, while the title and empty text are also read straight
 * from intent extras. The activity keeps the fragment in mFragment for the delete-all
 * confirmation, and the fragment reaches back through getActivity() to toggle the secondary item
 * or set the title. The remaining overrides wrap lifecycle steps in tracing calls placed around
 * super.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.messagebox.fragment.MessageTypeListFragment;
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

import me.tangke.navigationbar.f;

@NBSInstrumented
public class MessageTypeListActivity extends UserCenterBaseActivity {

   /**
    * Same value as the case 17 label in onNavigationItemClick, which opens the message setting
    * page.
    */
   private static final int ITEM_SETTING = 17;

   /**
    * Same value as the id given to addSecondaryItem and the case 18 label that asks before
    * deleting every message.
    */
   private static final int OPE_DELETE_ALL = 18;

   public NBSTraceUnit _nbs_trace;

   /**
    * Stays 1 when the bundle yields no "type_id" value, because the injector assigns only non-null
    * values.
    */
   @Arg(
      a = {"type_id"}
   )
   int type_id = 1;
   @Arg(
      a = {"tab"}
   )
   String tab;
   @Arg(
      a = {"empty_text"}
   )
   String emptyText;
   @Arg(
      a = {"fp"}
   )
   String fp;
   @Arg(
      a = {"fpa"}
   )
   String fpa;
   @Arg(
      a = {"ft"}
   )
   String ft;

   /**
    * Set in initNavigationBar, and showSecondaryItem dereferences it. initPages builds the bar
    * before it creates the fragment that calls showSecondaryItem, so the field is set first.
    */
   f mDeleteAllBar;

   MessageTypeListFragment mFragment;

   /**
    * The page-enter statistic is sent before the fragment exists. The fragment gets its type name
    * from the "type_name" extra, or the injected tab field when that extra is absent, and its
    * empty text from the raw "empty_text" extra.
    */
   @Override
    public void initPages() {
      this.doStatistics();
      this.initNavigationBar();
      this.mFragment = MessageTypeListFragment.getInstance(this.type_id, this.getTypeName(), this.getIntent().getStringExtra("empty_text"));
      this.getSupportFragmentManager().beginTransaction().add(R.id.container, this.mFragment).commitAllowingStateLoss();
   }

   /**
    * The "type_name" extra wins over the injected tab. If both are absent the result is null, and
    * that null goes to both the navigation bar and the fragment.
    */
   private String getTypeName() {
      String typeName = this.getIntent().getStringExtra("type_name");
      return typeName != null ? typeName : this.tab;
   }

   /**
    * Example: type_id 3 sends the text " newsType = 3", leading space included, under page name
    * "news_list" with the current wall-clock time.
    */
   private void doStatistics() {
      AnalyticsTracker.trackPageEnterWithAbTest("news_list", this.fp, this.ft, "", System.currentTimeMillis(), " newsType = " + this.type_id, this.fpa);
   }

   @Override
    public int setLayoutId() {
      return R.layout.uc_activity_container;
   }

   /**
    * Has no presenter of its own; loading and deleting all go through the fragment's presenter.
    */
   @Override
    public UserCenterBasePresenter createPresenter() {
      return null;
   }

   /**
    * addSecondaryItem gets the same 18 that onNavigationItemClick matches. The item then gets
    * false, the same value getMessageListSuccess passes when the list is empty.
    */
   private void initNavigationBar() {
      this.getNavigationBar().a(this.getTypeName());
      this.mDeleteAllBar = this.addSecondaryItem(18, R.string.uc_notice_select_all, -1);
      this.mDeleteAllBar.a(false);
   }

   /**
    * Called by the fragment with true when it holds messages and false when it holds none.
    */
   public void showSecondaryItem(boolean isShow) {
      this.mDeleteAllBar.a(isShow);
   }

   @Override
    public void onNavigationItemClick(f item) {
      // super runs first, so base-class handling happens for every item before the switch.
      super.onNavigationItemClick(item);
      switch(item.b()) {
      case 17:
         Router.create("jumeimall://page/account/setting/message_setting").start(this);
         return;
      case 18:
         // Only the positive button does work, and the cancel button has a null listener.
         // deleteAllMsg sends nothing when the fragment holds no messages.
         this.showJMDialog(null, this.getString(R.string.uc_notice_delete_all_msg), this.getString(R.string.uc_delete), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface di, int i) {
               MessageTypeListActivity.this.mFragment.deleteAllMsg();
               SensorsDataAutoTrackHelper.trackDialog(di, i);
            }
         }, this.getString(R.string.uc_cancel), null);
         return;
      default:
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Tracing starts before super.onCreate, so the time spent in super falls inside the trace.
      NBSTraceEngine.startTracing(this.getClass().getName());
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
      // Each begin call precedes super and each end call follows it, so the measured span covers
      // the framework work in between.
      NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
      super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
   }

   @Override
   protected void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
      super.onResume();
      NBSAppInstrumentation.activityResumeEndIns();
   }

   @Override
   protected void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
      super.onStart();
      NBSAppInstrumentation.activityStartEndIns();
   }

   @Override
   protected void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
      super.onStop();
   }
}
