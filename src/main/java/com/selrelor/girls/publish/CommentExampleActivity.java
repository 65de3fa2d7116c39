/*
 * Shows a list of example comments for one product, with a back button, a link that reloads the
 * list and a button that opens the publish page. initData binds the views, reads product_id from
 * the launching intent, attaches the adapter and asks CommentExamplePresenter for the list.
 * Results come back through the ICommentExampleView callbacks: refreshCommentExampleData shows the
 * list and handlerFail swaps in an error view, while showProgress and closeProgress map to the
 * base activity's progress dialog. The lifecycle, key and click overrides call the matching NBS
 * tracing hooks around their super or handler work.
 */
package com.selrelor.girls.publish;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.publish.adapter.CommentExampleAdapter;
import com.selrelor.girls.publish.handler.CommentExampleHandler;
import com.selrelor.girls.publish.presenter.CommentExamplePresenter;
import com.selrelor.girls.publish.view.ICommentExampleView;
import com.selrelor.girls.view.ErrorEmptyTipView;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 *  评论示例页面
 */
@NBSInstrumented
public class CommentExampleActivity extends GirlsBaseActivity implements View.OnClickListener, ICommentExampleView {

   private CommentExampleAdapter commentExampleAdapter;

   private CommentExamplePresenter commentExamplePresenter;

   private Button btn_go_publish;

   private TextView tv_change_data;

   private LoadMoreRecyclerView rv_example_list;

   private ErrorEmptyTipView errorEmptyView;

   private FrameLayout fl_main_view;

   /**
    * Starts empty but is overwritten in initData, and the same value is sent to the presenter on
    * the first load and on every refresh.
    */
   private String product_id = "";
   public NBSTraceUnit _nbs_trace;

   @Override
   protected int getContentView() {
      return R.layout.gb_activity_comment_example;
   }

   @Override
   protected void initData() {
      this.fl_main_view = (FrameLayout)this.findViewById(R.id.fl_main_view);
      this.rv_example_list = (LoadMoreRecyclerView)this.findViewById(R.id.rv_example_list);
      this.btn_go_publish = (Button)this.findViewById(R.id.btn_go_publish);
      this.tv_change_data = (TextView)this.findViewById(R.id.tv_change_data);
      this.findViewById(R.id.v_back).setOnClickListener(this);
      this.tv_change_data.setOnClickListener(this);
      this.btn_go_publish.setOnClickListener(this);
      // getStringExtra returns null when the extra is absent, so product_id can be null from here
      // on.
      this.product_id = this.getIntent().getStringExtra("product_id");
      this.commentExampleAdapter = new CommentExampleAdapter();
      this.rv_example_list.setLayoutManager(new LinearLayoutManager(this));
      this.rv_example_list.setAdapter(this.commentExampleAdapter);
      // The load is requested only after the adapter is attached, so a result delivered to
      // refreshCommentExampleData has somewhere to go.
      this.commentExamplePresenter = new CommentExamplePresenter(this);
      this.commentExamplePresenter.getCommentExampleList(this.product_id);
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      // Every branch, including back, which only calls finish and does not return early, falls
      // through to the exit hook and the Sensors click tracking at the end.
      NBSActionInstrumentation.onClickEventEnter(v,this);
      int viewId = v.getId();
      if (viewId == R.id.v_back) {
         this.finish();
      } else {
         if (viewId == R.id.tv_change_data) {
            AnalyticsTracker.trackSensorsEvent("refresh_recoment", new HashMap(), this.getContext());
            // A reload reuses the stored product_id, and its outcome arrives through
            // refreshCommentExampleData or handlerFail like the first load.
            this.commentExamplePresenter.getCommentExampleList(this.product_id);
         }

         if (viewId == R.id.btn_go_publish) {
            Map<String, String> saParams = new HashMap<>();
            saParams.put("position", "inspire");
            AnalyticsTracker.trackSensorsEvent("goto_comment", saParams, this.getContext());
            // All of this activity's intent extras, product_id among them, go to the publish page,
            // and finishing here keeps this screen off the back stack.
            Router.create("jumeimall://page/beautiful_girl/publish").withExtras(this.getIntent().getExtras()).start(this);
            this.finish();
         }

      }
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);

   }

   @Override
   public void refreshCommentExampleData(CommentExampleHandler commentExampleHandler) {

            // errorEmptyView is only set by handlerFail, so a non-null value means a failure
            // overlay may still sit in the frame. The field is not cleared, so later successes
            // remove a view that is already detached, which ViewGroup ignores.
            if (this.errorEmptyView != null) {
               this.fl_main_view.removeView(this.errorEmptyView.getView());
            }

            this.tv_change_data.setVisibility(View.VISIBLE);

            this.rv_example_list.setVisibility(View.VISIBLE);

            this.commentExampleAdapter.setData(commentExampleHandler.commentEntityList);

            // Scrolling back to the top makes a freshly loaded batch start at its first item.
            this.rv_example_list.smoothScrollToPosition(0);

      }

   @Override
   public void handlerFail() {
      this.tv_change_data.setVisibility(View.GONE);

      this.rv_example_list.setVisibility(View.GONE);

      // Each failure builds a new view and overwrites the field, and the success path removes only
      // the view held here.
      this.errorEmptyView = new ErrorEmptyTipView(this);

      // The error view covers the whole main frame.
      this.fl_main_view.addView(this.errorEmptyView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

   }

   @Override
   public void showProgress() {
      this.showProgressDialog();
   }

   @Override
   public void closeProgress() {
      this.cancelProgressDialog();
   }

   @Override
   public Context getContext() {
      // The activity itself serves as the context for the analytics calls in onClick.
      return this;
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Tracing starts before super.onCreate so the base class setup is included, and the end hook
      // runs after it.
      NBSTraceEngine.startTracing(this.getClass().getName());
      super.onCreate(bundle);

      NBSAppInstrumentation.activityCreateEndIns();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
      return super .onKeyDown(keyCode, event);

   }

   @Override
   protected void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
      super .onRestart();

      NBSAppInstrumentation.activityRestartEndIns();
   }

   @Override
   protected void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
      super .onResume();

      NBSAppInstrumentation.activityResumeEndIns();
   }

   @Override
   protected void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
      super .onStart();

      NBSAppInstrumentation.activityStartEndIns();
   }

   @Override
   protected void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
      super .onStop();
   }
}
