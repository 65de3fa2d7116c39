/*
 * Shows the startup guide as a ViewPager fed by GuideViewPagerAdapter, with a row of dot
 * indicators. initIndicators builds the dots and sets indicatorLayout before the page listener is
 * attached, and the listener then reads that field on every page change. Reaching the last page
 * marks the guide as shown in SelreLorPreference. The lifecycle overrides wrap their super calls
 * with NBS tracing calls.
 */
package com.jm.android.selrelor.home.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.adapter.GuideViewPagerAdapter;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 启动引导图页
 */
@NBSInstrumented
public class GuideActivity extends SelreLorBaseActivity {
    private ViewPager viewPager;
    private GuideViewPagerAdapter guideAdapter;
    private LinearLayout indicatorLayout;


    @Override
    public void initPages() {
        // The adapter is created first because its page count sizes both the indicator row and the
        // offscreen page limit.
        guideAdapter = new GuideViewPagerAdapter(this);


        int count = guideAdapter.getCount();
        initIndicators(count);


        viewPager = (ViewPager) findViewById(R.id.guide_vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection updates the dots. The last page, e.g. position 2 of 3, saves the
                // shown flag, so the flag is written once the user has seen every page.
                NBSActionInstrumentation.onPageSelectedEnter(position,this);
                if (guideAdapter != null) {
                    int count = guideAdapter.getCount();
                    updateIndicator(position, count);

                        if (position == count - 1) {    // 最后一屏时记录引导页已展示
                            SelreLorPreference.getInstance(GuideActivity.this).setHasShowGuideView();
                        }

                }

                // The cast requires indicatorLayout's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
                LogManager.getInstance().logInfo("GuideActivity", String.format("indicatorLayout bottomMargin=%d", lp.bottomMargin));
                NBSActionInstrumentation.onPageSelectedExit();

            }
        });
        viewPager.setAdapter(guideAdapter);
        // A limit of count - 1 keeps every page attached; with 4 pages a limit of 3 covers all of
        // them from any position.
        viewPager.setOffscreenPageLimit(count - 1);
        // Starts on page 0, which matches the dot initIndicators drew as selected.
        viewPager.setCurrentItem(0);
    }



    /**
     * With 0 or 1 pages the row is hidden. Otherwise the row is cleared and one 7.7dp square dot
     * per page is added, each followed by a 16.3dp gap except the last. Example: 3 pages give dots
     * 0 to 2, with right margins on dots 0 and 1 only, and dot 0 selected.
     */
    private void initIndicators(int count) {
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_ll);
        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);

            applyIndicatorMargin();

            indicatorLayout.removeAllViews();

            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                setIndicatorImage(i == 0, iv);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(7.7f), DensityUtils.dpToPx(7.7f));
                // 非最后一个indicator右方margin
                if (i != count - 1) {
                    layoutParams.rightMargin = DensityUtils.dpToPx(16.3f);
                }
                indicatorLayout.addView(iv, layoutParams);
            }
        }
    }

    /**
     * Computed once at class load from the system-wide display height, not the activity's
     * configuration. For example, 1920px high gives (int)(1920 × 0.15885417) = 305.
     */
    private final static int indicatorBottomMargin = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.15885417F);

    private void applyIndicatorMargin() {

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
            rl.bottomMargin = indicatorBottomMargin;
            indicatorLayout.setLayoutParams(rl);

    }

    private void setIndicatorImage(boolean selected, ImageView imageView) {
        if (selected) {
            imageView.setImageResource(R.drawable.start_guide_indicator_select);
        } else {
            imageView.setImageResource(R.drawable.start_guide_indicator_unselect);
        }
    }

    /**
     * Does nothing when the row is hidden (count ≤ 1) or position is out of range. Otherwise only
     * the dot at position is selected, and non-ImageView children are skipped.
     */
    private void updateIndicator(int position, int count) {
        if (count > 1 && position < count) {
            int childCount = indicatorLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = indicatorLayout.getChildAt(i);
                if (child instanceof ImageView) {
                    ImageView iv = (ImageView) child;
                    if (i == position) {
                        setIndicatorImage(true, iv);
                    } else {
                        setIndicatorImage(false, iv);
                    }
                }
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_home_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the create time includes layout and initPages
        // work done by the base class.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
