/*
 * A base fragment that inflates its subclass's layout once, keeps that root view for the
 * fragment's lifetime and passes it to initViews a single time. Subclasses supply getLayoutId and
 * initViews, and can use the activity field, which onAttach sets before onCreateView runs. The
 * other lifecycle overrides call the superclass and wrap that call in performance-session and
 * analytics tracking hooks, so the order of those calls around super matters.
 */
package com.jm.android.jmav.reward.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class JavFragment extends Fragment {

    /**
     * Cached root view. Once set, every later onCreateView returns it instead of inflating again.
     */
    private View rootView;
    /**
     * Host activity saved in onAttach, for subclasses to use in initViews and in callbacks. It is
     * null until the fragment is attached.
     */
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.jm.android.jmav.fragment.base.JavFragment", container);
        // Reuse the already inflated root view, detaching it from its previous parent
        if(rootView != null) {
            // A view can have only one parent, so it must be removed from its old container before
            // the framework adds it to the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        else {
            // Inflated with no parent. initViews runs only on this first pass, so requests and
            // listeners set up there are not repeated when the view is created again.
            rootView = inflater.inflate(getLayoutId(),null);
            initViews(rootView);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.jm.android.jmav.fragment.base.JavFragment");
        return view;
    }

    /**
     * Called once with the newly inflated root, to look up views and start loading.
     */
    public abstract void initViews(View mRootView);

    /**
     * Layout resource inflated on the first onCreateView.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook follows it, so the two
        // hooks surround the superclass work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // The pause hook records whether the fragment is visible before the superclass pauses it.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.jm.android.jmav.fragment.base.JavFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.jm.android.jmav.fragment.base.JavFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.jm.android.jmav.fragment.base.JavFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.jmav.fragment.base.JavFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The performance hook sees the new visibility hint before the superclass stores it, and
        // the analytics hook runs after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
