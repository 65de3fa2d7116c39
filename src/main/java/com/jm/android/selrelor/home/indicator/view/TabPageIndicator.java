/*
 * A horizontally scrolling strip of tab views kept in step with a bound ViewPager. Page selections
 * from the pager call setCurrentTab, which marks one child selected and schedules a scroll to it,
 * while tab clicks go through TabClickListener into the pager. Scrolling is deferred through a
 * single posted Runnable, which each new request replaces, attach reposts and detach removes.
 * Measurement sizes tabs from the available width and reselects the current tab when an exact
 * width changes. Page-change callbacks are forwarded to an optional extra listener.
 */
package com.jm.android.selrelor.home.indicator.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TabPageIndicator extends HorizontalScrollView implements TabIndicatorListener {

    public static interface OnTabReselectedListener {

        /**
         * 重复点击了tab
         */
        void onTabReselected(int position);
    }

    private static final CharSequence EMPTY_TEXT = "";

    private final TabStripLayout tabStrip;
    OnTabReselectedListener reselectListener;
    /**
     * Last position passed to setCurrentTab, reapplied in onMeasure after an exact width change.
     */
    private int selectedIndex;
    ViewPager pager;
    /**
     * The pending scroll, kept so a newer request or a detach can cancel it.
     */
    Runnable scrollRunnable;
    /**
     * Per-tab width computed in onMeasure, or -1 when no width applies.
     */
    private int tabWidth;

    private final OnClickListener tabClickListener = new TabClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener;

    public TabPageIndicator(Context context, AttributeSet set) {
        super(context, set);
        setHorizontalScrollBarEnabled(false);

        tabStrip = new TabStripLayout(context, 0);
        addView(tabStrip, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(widthMeasureSpec);

        // Only an exact width stretches the strip to fill the viewport; with AT_MOST or
        // UNSPECIFIED the strip keeps its content width.
        setFillViewport(mode == MeasureSpec.EXACTLY);

        final int childCount = tabStrip.getChildCount();
        // With more than two tabs each gets 40% of the width, so a 1000 px spec gives 400 and the
        // rest scroll; with exactly two each gets half, 500.
        if (childCount > 1 && (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }

        } else {
            // A single tab or an UNSPECIFIED width leaves the tab width unset.
            tabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // Reselecting after an exact width change reschedules the scroll for the new width.
        if (mode == MeasureSpec.EXACTLY && oldWidth != newWidth) {
            setCurrentTab(selectedIndex);
        }

    }

    private void scrollToChild(int position) {
        final View tabView = tabStrip.getChildAt(position);
        // Cancels any earlier scroll so only the latest target is scrolled to.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollListener(this, tabView);
        // Deferred to the message queue instead of scrolling inside the current call.
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts the last scroll so a request made while detached still takes effect after
        // attaching.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
        // Tabs are updated before the extra listener hears of the selection.
        setCurrentTab(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    /**
     * Needs a bound pager, else IllegalStateException. Stores the index, moves the pager, marks
     * only the matching child selected and scrolls to it; a position outside 0..childCount-1
     * selects no tab and schedules no scroll.
     */
    public void setCurrentTab(int position) {
        if (pager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = position;
        pager.setCurrentItem(position);

        final int childCount = tabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = tabStrip.getChildAt(i);
            final boolean isSelected = (i == position);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToChild(position);
            }
        }
    }

}
