/*
 * Base for fragments that pair with a presenter. onCreate asks the subclass's createPresenter for
 * one, attaches this fragment as its view and hands it the fragment arguments. Start, resume,
 * pause, stop and destroy are then forwarded to the presenter whenever it is non-null. Several
 * lifecycle methods are wrapped in NBSFragmentSession, NBSTraceEngine and
 * SensorsDataAutoTrackHelper calls under the runtime class name. toastMessage queues text on a
 * Handler that shows it through ToastTools, and onDestroy drops anything still queued;
 * detachRootView lets subclasses that keep rootView reuse it.
 */
package com.jm.android.selrelor.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.tools.ToastTools;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

/**
 * 基类
 */
@NBSInstrumented
public abstract class BaseFragment<T extends BaseViewPresenter> extends Fragment
        implements MvpContractView {

    /**
     * Holds what createPresenter returned in onCreate; it is null when a subclass returns null, so
     * every forwarding call checks it first.
     */
    protected BaseViewPresenter<MvpContractView> presenter;

    /**
     * Called from onCreate; a subclass may return null to run without a presenter.
     */
    public abstract T createPresenter();

    /**
     * View a subclass can keep across onCreateView calls; detachRootView reads it.
     */
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        presenter = createPresenter();
        if (null != presenter) {
            // The presenter is attached before its onCreate runs, so it already has its view when
            // it reads the fragment arguments.
            presenter.attachView(this);
            presenter.onCreate(getArguments());
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.BaseFragment", container);
        View result = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.BaseFragment");
        return result;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 清空子 FragmentManager 的引用
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null after
            // detach; if the field is missing or not accessible, the exception is only printed and
            // detach still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
        // Removes every queued message, so a toast posted just before destroy is not shown
        // afterwards.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),
                isVisible());
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }
    }

    /**
     * Not a framework callback; a plain hook for subclasses, empty here.
     */
    public void onNewIntent(Intent intent) {

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.BaseFragment");
        super.onResume();

        if (null != presenter) {
            presenter.onResume();
        }

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.BaseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.jm.android.selrelor.home.fragment.BaseFragment");
        super.onStart();
        if (null != presenter) {
            presenter.onStart();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.BaseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    /**
     * Returns true when there is no rootView yet, so the caller must inflate one. Returns false
     * when rootView exists, after first removing it from its old parent, because a View can belong
     * to only one parent and the framework adds the returned view again.
     */
    protected boolean detachRootView() {
        boolean hasDetach = true;
        if (null != rootView) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (null != parentView) {
                parentView.removeView(rootView);
            }
            hasDetach = false;
        }
        return hasDetach;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removes the entry under this key from the outgoing bundle, so whatever the superclass
        // saved under it is not there to restore.
        String fragmentsTag = "android:support:fragments";
        outState.remove(fragmentsTag);
    }

    // handler用于更新ui操作
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what code 16, which toastMessage sends, is handled; other messages are ignored.
            // The Handler is built without a Looper argument, so it runs on the thread that
            // constructed the fragment.
            switch (msg.what) {
                // Toast提示
                case 16:
                    String message = msg.obj.toString();
                    ToastTools.show(message);
                    break;
            }
        }
    };

    @Override
    public void toastMessage(String message) {
        // Callable from any thread: the text travels in a pooled Message and is shown by
        // handleMessage on the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = 16;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
