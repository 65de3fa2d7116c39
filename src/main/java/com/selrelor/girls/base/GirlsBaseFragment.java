/*
 * Base fragment that inflates the subclass layout in onCreateView, then runs initViews and
 * initData against that root, and offers lookups on the root and on the host activity's intent.
 * Lifecycle overrides wrap each super call with NBS begin and end markers and forward visibility
 * and resume events to SensorsData auto-tracking. The markers must stay around the super call they
 * bracket, or the measured span no longer covers that phase.
 */
package com.selrelor.girls.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class GirlsBaseFragment extends Fragment {
    public abstract int layoutId();

    public void initViews() {
    }

    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Must be called while the fragment is attached, since the activity is used without a null
     * check.
     */
    public Intent getIntent() {
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        return intent;
    }

    /**
     * Returns null when the activity has no intent; otherwise that intent's extras, which may also
     * be null.
     */
    public Bundle getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }

    //传统的设置布局并绑定控件
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opens the timed span for view creation; the matching end call sits just before the
        // return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.girls.base.GirlsBaseFragment",
                container);
        LogManager.getInstance().logInfo("SslTest", "Fragment onCreateView {" + GirlsBaseFragment.this.getClass().getSimpleName() + "}");
        Log.i("SslTest", "Fragment onCreateView {" + GirlsBaseFragment.this.getClass().getSimpleName() + "}");
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself. initViews and initData run only after this assignment, so findView
        // works inside them.
        rootView = inflater.inflate(layoutId(), container, false);
        initViews();
        initData();
        View fragmentView=rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.girls.base.GirlsBaseFragment");
        return fragmentView;
    }

    /**
     * Returns null until onCreateView has set rootView, or when no child has the id. The cast is
     * unchecked, so asking for the wrong view type fails at the caller's assignment.
     */
    public <T extends View> T findView(int viewId) {
        if (rootView == null)
            return null;
        T view = (T) rootView.findViewById(viewId);
        if (view == null) {
            return null;
        }

        return view;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole create phase falls inside the measured
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports whether the view is visible at the moment of pausing, before the framework
        // pauses the fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The session start is reported before super.onStart and its end after, bracketing the
        // start phase.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.selrelor.girls.base.GirlsBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.selrelor.girls.base.GirlsBaseFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the created view to SensorsData so it can track that view's page.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each show or hide switch is forwarded so page visibility tracking follows fragment
        // transactions.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // NBS receives the hint before the framework updates it; SensorsData receives it after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName() );
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.selrelor.girls.base.GirlsBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.selrelor.girls.base.GirlsBaseFragment");
        // Resume tracking runs only after super.onResume and the NBS end marker have completed.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

}
