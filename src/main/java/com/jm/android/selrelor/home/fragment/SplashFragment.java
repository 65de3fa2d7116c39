/*
 * Shows the splash ad screen and hands its logic to a SplashPresenter. The presenter is created
 * lazily through getPresenter or createPresenter and attached to this fragment. onActivityCreated
 * starts the splash through it, onResume and onActivityResult pass events on to it, and
 * onCompleted marks the ad ready when the SplashView's video callback fires. The SplashView is
 * built in onCreateView from hostContext, the Activity stored in onAttach and cleared in onDetach.
 * The view's countdown is stopped on both pause and destroy.
 */
package com.jm.android.selrelor.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.home.host.HomeTouchableView;
import com.jm.android.selrelor.home.presenter.SplashPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.views.SplashView;
import com.jm.android.selrelor.views.SplashViewContract;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SplashFragment extends BaseFragment implements HomeTouchableView, SplashView.VideoStateListener {
    private SplashPresenter splashPresenter;
    /**
     * Set in onAttach and cleared in onDetach, so getContext returns null outside that window
     * instead of the framework's context.
     */
    private Context hostContext;//宿主的环境
    private SplashViewContract splashView;

    @Override
    public BaseViewPresenter createPresenter() {
        return getPresenter();
    }

    /**
     * The first call creates the presenter and attaches this fragment as its view; later calls
     * return the same instance. The lifecycle hooks read the field directly and skip when it is
     * null, so startSplash runs only if this or createPresenter was called earlier.
     */
    public SplashPresenter getPresenter() {
        if (splashPresenter == null) {
            splashPresenter = new SplashPresenter();
            splashPresenter.attachView(this);
        }

        return splashPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.SplashFragment", container);
        // When detachRootView() returns false, the rootView left by the base class is returned
        // unchanged and no SplashView is built, so splashView can stay null and every later use
        // guards against that.
        super.onCreateView(inflater, container, savedInstanceState);
        if (!detachRootView()) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                    "com.jm.android.selrelor.home.fragment.SplashFragment");
            return this.rootView;
        }
        // onAttach runs before onCreateView, so hostContext already holds the Activity here.
        splashView = new SplashView(hostContext);
        splashView.setVideoStateListener(this);
        // The ad view becomes the fragment's root, so it is the view the framework attaches to the
        // screen.
        this.rootView = splashView.getAdView();

        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onCreateView方法end");
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.SplashFragment");
        return this.rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostContext = activity;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onAttach方法end");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.hostContext = null;
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onDetach方法end");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onActivityCreated方法start");
        super.onActivityCreated(savedInstanceState);
        // Passes savedInstanceState through, so the presenter can tell a fresh start from a
        // restored one.
        if (splashPresenter != null) {
            splashPresenter.startSplash(savedInstanceState);
        }
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onActivityCreated方法end");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashView != null) {
            // Also stopped in onPause, so this second call covers a destroy that was not preceded
            // by a pause.
            splashView.stopCountdown();
        }

        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onDestroy方法end");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onPause方法start");
        super.onPause();
        if (splashView != null) {
            splashView.stopCountdown();
        }
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onPause方法end");
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.SplashFragment");
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onResume方法start");
        super.onResume();
        // On every resume, including the first, the ad is skipped on the view before the presenter
        // is told the home page is preloaded.
        if (splashView != null) {
            splashView.skipAd();
        }
        if (splashPresenter != null) {
            splashPresenter.notifyHomePreloaded();
        }
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onResume方法end");
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.SplashFragment");
    }


    /**
     * Overridden so the presenter and other callers get the stored Activity; it returns null after
     * onDetach.
     */
    @Override
    public Context getContext() {
        return this.hostContext;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        if (splashView != null) {
            splashView.setAdOnTouchListener(listener);
        }
    }

    @Override
    public SplashViewContract getTouchableView() {
        // Returns null whenever no SplashView was built.
        if (splashView != null) {
            return splashView;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed to the presenter only if it already exists; the log line records both
        // codes either way.
        if (splashPresenter != null) {
            splashPresenter.onActivityResult(requestCode, resultCode, data);
        }
        LogManager.getInstance().logInfo("JM_BOOT", "SplashFragment onActivityResult方法end,requestCode="
                + requestCode + ",resultCode=" + resultCode);
    }

    @Override
    public void onCompleted() {
        // Called through SplashView.VideoStateListener once the view reports completion; the ready
        // flag is set only if the presenter exists.
        if (splashPresenter != null) {
            splashPresenter.setAdReady(true);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.SplashFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.SplashFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only NBS is told of visibility changes here; no Sensors tracking is added, unlike the
        // web view fragment.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
