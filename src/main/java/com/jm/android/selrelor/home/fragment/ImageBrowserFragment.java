/*
 * Full-size image page. It runs without a presenter, inflates image_browse_paper_item once, keeps
 * it in rootView and loads one fixed image address into a CompactPhotoView through ImageLoader2.
 * On later onCreateView calls, the kept view is detached from its old parent and returned without
 * loading again. Its own lifecycle overrides add NBSFragmentSession tracing around the superclass
 * calls.
 */
package com.jm.android.selrelor.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.CompactPhotoView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 功能：大图详情页
 */
@NBSInstrumented
public class ImageBrowserFragment extends BaseFragment {

    private boolean firstResume = true;

    CompactPhotoView photoView;

    protected int getLayoutId() {
        return R.layout.image_browse_paper_item;
    }

    /**
     * 创建Presenter
     */
    @Override
    public BaseViewPresenter createPresenter() {
        // Returning null makes BaseFragment skip every presenter call for this fragment.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        initData();
        initIntent();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void initIntent() {
        // Reads the host activity's intent, so the fragment must be attached; being called from
        // onCreate meets that.
        Intent intent = getActivity().getIntent();
        if (null != intent) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.ImageBrowserFragment", container);
        // The superclass result is ignored; this method builds its own view.
        super.onCreateView(inflater, container, savedInstanceState);
        // Example: on the first call rootView is null, detachRootView returns true, the layout is
        // inflated and initView loads the image. When the view is recreated, detachRootView
        // returns false and the kept rootView is returned without calling initView.
        if (!detachRootView()) {
            View result = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.jm.android.selrelor.home.fragment.ImageBrowserFragment");
            return result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        View result = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.ImageBrowserFragment");
        return result;
    }

    /**
     * 初始化view
     */
    @SuppressLint("InflateParams")
    protected void initView(View view) {
        String url = "http://n.sinaimg.cn/transform/20150526/splR-avxeafs8127570.jpg";
        // Looks up the CompactPhotoView in the inflated layout and has ImageLoader2 load the fixed
        // address into it, with the activity as context.
        photoView = (CompactPhotoView) view.findViewById(R.id.images_detail_item_image);
        ImageLoader2.getInstance().displayImage(getActivity(), url, photoView);
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),
                isVisible());
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.ImageBrowserFragment");
        super.onResume();
        // firstResume is true only until the first onResume.
        if (firstResume) {
            firstResume = false;
        }

        if (!firstResume) {
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.ImageBrowserFragment");
    }

    /**
     * 是否允许返回键
     */
    public boolean isBackEnabled() {
        // Returning false means onKeyDown never consumes the back key unless a subclass overrides
        // this.
        return false;
    }

    /**
     * Returns true, meaning the key is consumed, only for the back key while isBackEnabled is
     * true; every other case returns false, so the caller handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * 关闭页面
     */
    public void closePage() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.jm.android.selrelor.home.fragment.ImageBrowserFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.jm.android.selrelor.home.fragment.ImageBrowserFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
