/*
 * Hosts a custom web view that shows an activity page inside a nested scroll view and decides
 * which of the two takes a drag. onCreateView only inflates the layout. onActivityCreated then
 * calls init, which reads the tab name and URL from the arguments, sizes the web container to the
 * screen height minus a fixed strip, and loads the URL. init also forwards each web scroll change
 * to an optional RecyclerViewScrollListener as an at-top flag. Callers set bannerIsAllHide for the
 * touch logic that setWebViewListener installs, which needs init to have run first. onCreate
 * starts the anti-hijack manager, and onDestroy stops it and releases the web view.
 */
package com.selrelor.list.shop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.logging.LogWriter;
import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.list.R;
import com.selrelor.list.shop.listener.RecyclerViewScrollListener;
import com.selrelor.list.shop.listener.WebViewListener;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.SelreLorWebView;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description: 活动内容web webview
 * @packageName: com.selrelor.list.shop.fragment
 */
@Instrumented
@NBSInstrumented
public class WebViewFragment extends Fragment implements WebViewListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Outer scroller; the web view's touch listener switches its interception of touch events on
     * and off.
     */
    NestedScrollView nestedScrollView;
    private SelreLorWebView webView;
    private LinearLayout ll_container;
    private SelreLorCustomWebView selreLorCustomWebView;
    /**
     * Optional and may be null; once set, it receives isScrollTop() on every web scroll change.
     */
    RecyclerViewScrollListener recyclerViewScrollListener;
    //列表轮播是否是全部显示，true：全部显示；false全部隐藏
    boolean bannerIsShow = true;
    // 列表轮播是否是全部隐藏
    private boolean bannerIsAllHide = true;

    /**
     * Means no drag is tracked; ACTION_UP sets it so that MOVE events are ignored until the next
     * DOWN.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Position of the last motion event.
     */
    float lastX;
    /**
     * Written only on ACTION_DOWN, so each MOVE is compared with the touch-down point rather than
     * with the previous move.
     */
    float lastY;

    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    int mActivePointerId;
    /**
     * Stays empty until init runs, and becomes null if the arguments lack a "tabName" key.
     */
    private String tabName = "";
    private String webUrl;


    public void setRecyclerViewScrollListener(RecyclerViewScrollListener recyclerViewScrollListener) {
        this.recyclerViewScrollListener = recyclerViewScrollListener;
    }

    public String getTabName() {
        return tabName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.WebViewFragment", container);
        // Inflating with a null parent means the root's own layout attributes are not applied;
        // only ll_container and nestedScrollView are kept for init.
        View view = inflater.inflate(R.layout.ls_fragment_shop_webview, null);
        ll_container = view.findViewById(R.id.ll_container);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.list.shop.fragment.WebViewFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewConfiguration.get(getContext());
        // init needs ll_container from onCreateView, so it runs here, after the view exists.
        init();
    }

    public void init() {

        // For example, if 88.2 dp converts to 265 px on a 1920 px tall screen, the web view, its
        // container and the custom view are all capped at 1655 px.
        int maxHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(88.2F);
        tabName = getArguments() == null ? "" : getArguments().getString("tabName");
        webUrl = getArguments() == null ? "" : getArguments().getString("web_url");
        selreLorCustomWebView = new SelreLorCustomWebView(getActivity(), new Handler(), webUrl);
        selreLorCustomWebView.setNestWebView(true);
        // setNestWebView(true) comes before initWebView, which builds the web view inside
        // ll_container; getWebView is read only after that.
        selreLorCustomWebView.initWebView(getActivity(), "ShopActivity", ll_container, null);
        webView = selreLorCustomWebView.getWebView();
        webView.getSettings().setSupportZoom(false);
        webView.setMaxHeight(maxHeight);
        // The cast requires the parent of ll_container to be a FrameLayout; otherwise a
        // ClassCastException is thrown here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
        params.height = maxHeight;
        ll_container.setLayoutParams(params);
        selreLorCustomWebView.setCustomHeight(maxHeight);
        // When the wrapper is itself a WebView, the load goes through the instrumentation helper;
        // otherwise the wrapper's own loadUrl is called. reloadWebView repeats the same choice.
        if (!((Object) selreLorCustomWebView instanceof WebView)) {
            selreLorCustomWebView.loadUrl(webUrl);
        } else {
            WebviewInstrumentation.loadUrl((WebView) (Object) selreLorCustomWebView, webUrl);
        }

        webView.setScrollListener(new SelreLorWebView.ScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (recyclerViewScrollListener != null) {
                    recyclerViewScrollListener.onScrolled(isScrollTop());
                }
            }
        });
    }

    /**
     * Must be called after init; before that, webView is null and this call throws
     * NullPointerException.
     */
    public void setWebViewListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // DOWN records the start point and the pointer and claims the gesture for the
                    // web view. UP clears the pointer and lets the outer scroller intercept again.
                    // Other actions, such as CANCEL, leave the state unchanged.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Remember where the motion event started
                        lastX = event.getX();
                        lastY = event.getY();
                        mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mActivePointerId = INVALID_POINTER;
                        nestedScrollView.requestDisallowInterceptTouchEvent(false);

                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        final int activePointerId = mActivePointerId;

                        // Find the index of the active pointer and fetch its position
                        if (activePointerId != INVALID_POINTER) {
                            // A pointer id that no longer appears in this event is logged, and the
                            // event is left unhandled.
                            final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                            if (pointerIndex == -1) {
                                LogWriter.getInstance().write("Invalid pointerId=" + activePointerId + " in onInterceptTouchEvent");
                                return false;
                            }

                            final int y = (int) MotionEventCompat.getY(event, pointerIndex);
                            final int x = (int) MotionEventCompat.getX(event, pointerIndex);
                            // A drag counts as vertical only when |dy| exceeds |dx|. For example,
                            // DOWN at (100, 200) and MOVE to (110, 260) give dy 60 and dx 10, a
                            // downward drag. Equal magnitudes match no branch and leave
                            // interception unchanged.
                            if ((y - lastY) > 0 && (Math.abs(y-lastY))>(Math.abs(x-lastX))) {// 向下 Y>X
                                // Whatever the value of bannerIsAllHide, the web view's scroll
                                // offset alone decides here: at offset 0 the outer scroller may
                                // take the drag, otherwise the web view keeps it.
                                if (bannerIsAllHide && v.getScrollY() == 0) {
                                    // 向下滑动列表，webView滚动到顶部才执行
                                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                                } else if (bannerIsAllHide && v.getScrollY() != 0) {
                                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                                } else if (v.getScrollY() != 0) {
                                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                                }
                            } else if ((y - lastY) < 0 && (Math.abs(y-lastY))>(Math.abs(x-lastX))) {// 向上 Y>X
                                // 向上滑动列表，且部分隐藏
                                if (!bannerIsAllHide) {
                                    // An upward drag goes to the outer scroller while
                                    // bannerIsAllHide is false; once it is true, the web view
                                    // keeps the drag.
                                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                                } else {
                                    // 向上滑动列表，且已全部隐藏
                                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                                }
                            } else if (x - lastX < 0 && (Math.abs(y-lastY))<(Math.abs(x-lastX))){ //向左滑动 x>Y
                                // Horizontal drags in either direction are released to the outer
                                // scroller.
                                nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            } else if (x - lastX > 0 && (Math.abs(y-lastY))<(Math.abs(x-lastX))){ //向右滑动
                                nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false leaves the event to the web view's own touch handling, so this
                // listener only steers interception.
                return false;
            }
        });
    }

    public boolean isScrollTop() {
        // Returns false before init, while webView is still null.
        return webView != null && webView.getScrollY() == 0;
    }

    public void setBannerIsShow(boolean bannerIsAllShow) {
        this.bannerIsShow = bannerIsAllShow;
    }

    public void setBannerIsAllHide(boolean bannerIsAllHide) {
        this.bannerIsAllHide = bannerIsAllHide;
    }

    public void reloadWebView() {
        // Does nothing before init; otherwise it reloads the URL that init read from the
        // arguments.
        if (selreLorCustomWebView != null) {
            if (!((Object) selreLorCustomWebView instanceof WebView)) {
                selreLorCustomWebView.loadUrl(webUrl);
            } else {
                WebviewInstrumentation.loadUrl((WebView) (Object) selreLorCustomWebView, webUrl);
            }
        }
    }

    @Override
    public void webViewLoadFinish() {

    }

    @Override
    public void onDestroy() {
        // Stops the manager started in onCreate and releases the web view before the base teardown
        // runs.
        AntiHijackManager.getInstance().stop();
        if (selreLorCustomWebView != null) {
            selreLorCustomWebView.releaseWebViewSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        AntiHijackManager.getInstance().start();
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
        // Uses the same tracing pattern as ShopActivityFragment; onResume and setUserVisibleHint
        // also report to the page-view tracker.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.WebViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.WebViewFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selrelor.list.shop.fragment.WebViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.shop.fragment.WebViewFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
