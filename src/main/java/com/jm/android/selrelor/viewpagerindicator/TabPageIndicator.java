/*
 * Shows one text tab per page of a bound ViewPager in a horizontally scrolling strip and keeps the
 * selected tab in step with the pager. setViewPager registers this view as the pager's page change
 * listener and calls notifyDataSetChanged, which rebuilds the tabs from the adapter titles and
 * calls setCurrentTab. setCurrentTab marks the matching tab selected, posts a TabScroller for it
 * and notifies the selection listener. Page selections from swipes arrive through onPageSelected,
 * and tab clicks go through the shared TabClickListener to the pager. setViewPager must run before
 * setCurrentTab or notifyDataSetChanged, which throws or dereferences a null pager otherwise.
 */
package com.jm.android.selrelor.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * Horizontally scrolling tab strip that follows a bound ViewPager.
 */
public class TabPageIndicator extends HorizontalScrollView implements TabPageChangeListener {
    /** Title text used when no title is provided by the adapter. */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Interface for a callback when a tab is selected.
     */
    public interface OnTabSelectedListener {
        /**
         * Callback when a tab has been selected.
         *
         * @param position index of the selected tab.
         */
        void onTabSelectedListener(int position);
    }
    /**
     * Interface for a callback when the already selected tab is clicked again.
     */
    public interface OnTabReselectedListener {
        /**
         * Callback when a tab has been reselected.
         *
         * @param position index of the reselected tab.
         */
        void onTabReselected(int position);
    }
    /**
     * Child i of this layout is the tab for page i, which setCurrentTab and scrollToTab rely on
     * when they look tabs up by index.
     */
    private final TabLayout mTabLayout;
    /**
     * Package-private so TabClickListener can read the pager and the reselect listener directly.
     */
    ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    OnTabReselectedListener mTabReselectedListener;
    private OnTabSelectedListener mPageSelectedListener;
    private final View.OnClickListener mTabClickListener = new TabClickListener(this);
    private int mMaxTabWidth;
    private int mSelectedTabIndex;
    /**
     * Kept after posting so onAttachedToWindow can post it again and scrollToTab can cancel it.
     */
    Runnable mTabSelector;


    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The tab row wraps its content horizontally and fills the indicator's height, so the
        // scroll view only scrolls when the tabs are wider than it.
        mTabLayout = new TabLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(mTabLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width the viewport is filled, so the weighted tabs from addTab stretch to
        // share the width.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean fillWidth = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(fillWidth);
        final int childCount = mTabLayout.getChildCount();
        // Caps each tab under an exact or at-most width: with 1000 px and 3 tabs the cap is 400,
        // with 2 tabs it is 500; one tab or an unspecified width gives -1, meaning no cap.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        // Comparing widths before and after measuring detects a resize, which is the only case
        // that re-runs setCurrentTab here.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (fillWidth && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentTab(mSelectedTabIndex);
        }
    }
    /**
     * @param tabIndex
     *            index
     */
    private void scrollToTab(int tabIndex) {

        final View tabView = mTabLayout.getChildAt(tabIndex);
        // Cancels a still-pending scroll so only the latest selected tab is acted on.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new TabScroller(TabPageIndicator.this, tabView);
        post(mTabSelector);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        // The callback is removed but mTabSelector is kept, so a pending scroll resumes when the
        // view is attached again.
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }
    class TabView extends TextView {
        private int mTabIndex;
        TabPageIndicator indicator;
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // A tab wider than the indicator's cap is measured a second time at exactly the cap
            // width; for example, with a 400 px cap, a 520 px tab becomes 400 px.
            if (indicator.mMaxTabWidth > 0 && getMeasuredWidth() > indicator.mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.mMaxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }
        public int getIndex(){
            return mTabIndex;
        }

        TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(state);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
    @Override
    public void onPageSelected(int position) {
        // Tabs are updated before the page change is passed on, so the forwarded listener sees the
        // new selection already applied.
        setCurrentTab(position);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position);
        }
    }
    public void setCurrentTab(int index) {

        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = index;
        // Setting the pager item can call back into onPageSelected, which calls this method again
        // with the same index.
        mViewPager.setCurrentItem(index);
        final int tabCount = mTabLayout.getChildCount();
        // Exactly one child is selected when index is in range; an index outside the range leaves
        // every tab unselected and posts no scroll.
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == index);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(index);
            }
        }

        // The selection listener runs on every call, even when the index is unchanged, including
        // during rebuilds and resizes.
        if (mPageSelectedListener != null) {
            mPageSelectedListener.onTabSelectedListener(index);
        }
    }


    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mPageSelectedListener = listener;
    }

    /**
     * Binds the pager: the indicator follows its pages and builds one tab per page title. The
     * pager must already have its adapter.
     */
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager would add this listener twice, so it returns early.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles and keeps the selection in range. */
    public void notifyDataSetChanged() {
        // All tabs are discarded and rebuilt, so their indices always match the adapter's current
        // positions.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? EMPTY_TITLE : title);
        }
        // Clamps a stale selection: index 5 with 3 pages becomes 2; with 0 pages it becomes -1.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        setCurrentTab(mSelectedTabIndex);
        requestLayout();
    }

    private void addTab(int index, CharSequence text) {
        final TabView tabView = new TabView(getContext());
        // The stored index is what TabClickListener passes to the pager when this tab is clicked.
        tabView.mTabIndex = index;
        tabView.indicator = this;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);
        // Zero width with weight 1 splits the row's width equally among the tabs.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
