/*
 * Base fragment that builds its view from a layout ID or a ready View, then runs subclass hooks
 * and attaches a presenter once the view exists. Lifecycle callbacks are forwarded to that
 * presenter after the framework call, so presenter code sees the fragment already started,
 * resumed, paused or stopped. Each callback is also wrapped by NBS tracing and SensorsData
 * tracking calls. The fragment also keeps a cached user ID, a free-form tag object and a single
 * current toast.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * mvp模式下的fragment基类
 */
@NBSInstrumented
public abstract class BaseFragment2<P extends BasePresenter2> extends Fragment implements TagHolder, BaseView {

    public NBSTraceUnit _nbs_trace;
    protected P presenter;
    protected View fragmentView;
    protected Object jmTag;
    /**
     * Cached user ID, filled lazily by getUID from the HTTP-header settings database.
     */
    private String uid;

    /**
     * Set in onCreateView so that the first onHiddenChanged after each view creation is ignored
     * rather than treated as a return to the screen.
     */
    private boolean isFirstStart = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                "com.jm.android.selrelor.baselib.mvp.selrelor.JMFragment", container);
        isFirstStart = true;
        beforeCreateView();
        // A non-null layoutView takes precedence; otherwise layoutID is inflated without attaching
        // to container, because the framework adds the returned view itself. Subclasses must
        // override one of the two.
        if (null==layoutView()){
            fragmentView = inflater.inflate(layoutID(), container, false);
        }else{
            fragmentView = layoutView();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                "com.jm.android.selrelor.baselib.mvp.selrelor.JMFragment");
        return fragmentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hook order matters: views are set up before the presenter is attached, and initData runs
        // only after attachment so it can hand work to a presenter that already holds this view.
        afterCreateView();
        initView();
        initPresenter();
        initData();
        onFragmentBrowser();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 获得该fragment渲染使用的layout id
     *
     * @return
     */
    protected int layoutID() {
        return 0;
    }

    protected View layoutView(){
        return null;
    }

    /**
     * 在渲染view之前的一些配置，例如配置savedInstanceState，配置bundle value
     */
    protected void beforeCreateView() {

    }

    protected void afterCreateView() {

    }

    /**
     * 初始化view
     */
    protected void initView() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * Attaches whatever getPresenter returns, so a subclass must assign presenter or override
     * getPresenter before onViewCreated; a null presenter leaves the fragment without one.
     */
    private void initPresenter() {
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    protected P getPresenter() {
        return presenter;
    }

    /**
     * 获得该fragment下的某个view
     *
     * @param id view id
     * @param <V>
     * @return
     */
    protected <V extends View> V findView(int id) {
        // Returns null before onCreateView has set fragmentView. The cast is unchecked, so a wrong
        // V fails with ClassCastException at the caller's assignment, not here.
        return fragmentView != null ? (V) fragmentView.findViewById(id) : null;
    }

    /**
     * 获得该fragment下的某个view
     *
     * @param id view id
     * @param <V>
     * @return
     */

    protected <V extends View> V findViewById(int id) {
        return findView(id);
    }

    protected void onFragmentBrowser(){

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),
                "com.jm.android.selrelor.baselib.mvp.selrelor.JMFragment");
        super.onStart();
        // The presenter is told after super.onStart, so the framework state is already started
        // when presenter code runs.
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),
                "com.jm.android.selrelor.baselib.mvp.selrelor.JMFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),
                "com.jm.android.selrelor.baselib.mvp.selrelor.JMFragment");
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),
                "com.jm.android.selrelor.baselib.mvp.selrelor.JMFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first call after view creation is ignored whatever its value. Example: a fragment
        // managed by hide/show has its view created, is hidden (flag cleared, nothing forwarded),
        // then is shown with hidden false, which calls the presenter's onRestart. Hide events
        // never reach the presenter.
        if (isFirstStart) {
            isFirstStart = false;
        } else {
            if (!hidden && getPresenter() != null) {
                getPresenter().onRestart();
            }

        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter's onDestroy detaches this view, so the presenter drops its reference
        // here rather than in onDestroyView.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Toast toast;

    public void showToast(String msg) {
        // Null or empty messages are ignored. Any toast still on screen is cancelled first, so
        // rapid calls show only the latest message.
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * 提供fragment与Activity.getIntent()相同的功能
     *
     * @return
     */
    public Intent getIntent() {
        FragmentActivity activity = getActivity();
        // Null while the fragment is not attached to an activity.
        return activity == null ? null : activity.getIntent();
    }

    @Override
    public String getUID() {
        // Re-reads when the cache is empty or holds the literal text "null", so a user ID stored
        // after first access is picked up on a later call. A missing key yields an empty string,
        // which triggers another read next time.
        if (TextUtils.isEmpty(uid) || "null".equals(uid)) {
            uid = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
        }
        return uid;
    }

    //承载数据的标签
    public void setJMTag( Object tag) {
        // Stored as given and returned unchanged by getJMTag; null is allowed.
        jmTag=tag;
    }

    @Override
    public  Object getJMTag(){
        return jmTag;
    }



    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

}
