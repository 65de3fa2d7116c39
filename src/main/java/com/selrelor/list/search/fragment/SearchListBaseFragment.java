/*
 * Abstract base for search result fragments. It inflates the layout a subclass names and hands the
 * view to initViews. It gates searches through loadData: a subclass runs the search in
 * researchData and calls loadSuccess once an answer arrives, after which loadData no longer
 * searches. It also owns one progress overlay placed over the activity content, and forwards
 * lifecycle callbacks to the NBS and Sensors Data tracking helpers.
 */
package com.selrelor.list.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 搜索Base类
 *
 */
@NBSInstrumented
public abstract class SearchListBaseFragment extends Fragment {


    /**
     * Only loadSuccess sets this, and nothing here resets it, so once true it blocks every later
     * loadData call.
     */
    public volatile boolean isLoadSuccess; //用户判断是否加载成功
    public static final String SCHEM = "schema";
    /**
     * Created lazily on first show and then reused; it stays attached to the activity content
     * view.
     */
    private com.selrelor.uiwidget.ProgressView progressDialog;
    /**
     * Starts empty, so loadData("") is skipped because "".equals("") is true.
     */
    public String lastSearchKey = "";//上次搜索的关键字


    public interface OnProductFragmentOpeListener {
        void onScrollerChange(int scroll);

        void showBanner(boolean isShow);
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate is bracketed by NBS begin and end calls so its timing is measured.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.selrelor.list.search.fragment.SearchListBaseFragment", container);
        View view = inflater.inflate(getFragmentLayout(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.selrelor.list.search.fragment.SearchListBaseFragment");
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass views are set up after super.onViewCreated and before Sensors Data records the
        // view.
        initViews(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected abstract int getFragmentLayout();


    protected abstract void initViews(View view);



    /**
     * show bar 动画搜索中
     */
    public void showProgressDialog() {
        // Does nothing when the fragment is detached or its activity is finishing, since
        // isFinishing returns true in both cases.
        if (!isFinishing()) {
            if (progressDialog == null) {
                // Added to the decor's android.R.id.content frame so it overlays the whole screen;
                // the null check keeps it from being added twice.
                progressDialog = new ProgressView(getActivity());
                final ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                contentView.addView(progressDialog);
            }
            progressDialog.showProgress();
        }
    }

    /**
     * 关闭Bar
     */
    public void cancelProgressDialog() {
        // Hides the overlay only if it was created and is showing; otherwise the call does
        // nothing.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hideProgress();
        }
    }


    public boolean isFinishing() {
        if (getActivity() != null) {
            return getActivity().isFinishing();
        }
        // No activity means the fragment is detached, which counts as finishing.
        return true;
    }

    public Activity getParentActivity() {
        Activity activity = getActivity();
        // Returns null for a detached fragment as well as a finishing activity, so callers must
        // null-check.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * @param keyword
     * @if 某一页面是否已经获取过执行研搜操作，判断根据为该页面的同一个关键词只能获取一次
     */
    public void loadData(String keyword) {
        // Example: starting from "", loadData("shoes") searches and records "shoes", a repeat of
        // "shoes" is skipped, and loadData("bag") searches only if loadSuccess has not yet been
        // called.
        if (!isLoadSuccess && !lastSearchKey.equals(keyword)) {
            researchData(keyword);
            // The key is recorded after researchData returns, even if that search later fails.
            lastSearchKey = keyword;
        }

    }

    /**
     * 设置已经去过了搜索的操作，不管是否有返回结果
     */
    public void loadSuccess() {
        isLoadSuccess = true;
    }



    /*
      *
      * 实现预先定义的搜索Handler 或者 界面展现Handler
      *
      * */

    /*数据重新搜索，刷新界面*/
    public abstract void researchData(String keyword);

    /*刷新adapter，只刷新页面视图，不对数据进行操作*/
    public abstract void refreshAdapter();



    /**
     * 系统调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is timed.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }



    /*下面的start、setUserVisibleHint、onHiddenChanged、onResume、onPause系统调用，都是为分析fragment当前状态，做不同的处理
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selrelor.list.search.fragment.SearchListBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selrelor.list.search.fragment.SearchListBaseFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.selrelor.list.search.fragment.SearchListBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.selrelor.list.search.fragment.SearchListBaseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
    @Override
    public void onPause() {
        // Pause reports whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }
}
