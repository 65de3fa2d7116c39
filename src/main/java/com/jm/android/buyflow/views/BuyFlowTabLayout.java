/*
 * A horizontally scrolling tab strip bound to a ViewPager. Every tab goes into one inner
 * horizontal container, which listens for page scrolls and tab clicks, draws an underline
 * indicator under the selected tab and scrolls the outer view to keep that tab centered.
 * setupWithViewPager moves the page listener and the adapter observer to the new pager, then
 * populateTabs rebuilds one SelreLorTabItem per page. An adapter data change triggers the same
 * rebuild. Text size and colors set later affect only tabs built by the next rebuild.
 */
package com.jm.android.buyflow.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.selrelor.ui.widget.SelreLorTabItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BuyFlowTabLayout extends HorizontalScrollView {
    private SelreLorTabContainer tabContainer;
    private ViewPager viewPager;

    private ColorStateList tabTextColors;
    private float tabTextSize;

    private float tabIndicatorHeight;

    private int selectedTabPosition;

    public BuyFlowTabLayout(Context context) {
        this(context, null);
    }

    public BuyFlowTabLayout(Context context, AttributeSet attrs) {
        // Falls back to the theme's tabLayoutStyle attribute, then to the bf_BuyFlowTabLayout
        // style when reading attributes.
        this(context, attrs, R.attr.tabLayoutStyle);
    }

    public BuyFlowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        // Stretches the container to at least this view's width, so the weighted tabs can share
        // out the extra space when they do not fill the strip.
        setFillViewport(true);
        tabContainer = new SelreLorTabContainer(context);
        // Uses super because this class's addView overloads redirect into the container; the
        // container itself must be the scroll view's single direct child.
        super.addView(tabContainer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.SelreLorTabLayout, defStyleAttr, R.style.bf_BuyFlowTabLayout);
        try {
            // getDimension returns pixels; the fallback is 2dp converted with the display metrics.
            tabIndicatorHeight = ta.getDimension(R.styleable.SelreLorTabLayout_tabIndicatorHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
            Drawable tabIndicator = ta.getDrawable(
                    R.styleable.SelreLorTabLayout_tabIndicator);

            if (tabIndicator == null) {
                tabIndicator = AppCompatDrawableManager.get().getDrawable(context, R.drawable.social_top_line);
            }

            setTabIndicator(tabIndicator);

            // Stored in pixels, which is why populateTabs applies it with COMPLEX_UNIT_PX; the
            // default is 14sp.
            tabTextSize = ta.getDimension(R.styleable.SelreLorTabLayout_tabTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));

            tabTextColors = ta.getColorStateList(
                    R.styleable.SelreLorTabLayout_tabTextColor);

            if (tabTextColors == null) {
                tabTextColors = res.getColorStateList(R.color.selrelor_tab_item_text);
            }
        } finally {
            // In finally, so ta.recycle() runs even if reading an attribute throws.
            ta.recycle();
        }
    }

    /**
     * A null value is ignored, and existing tabs keep their colors until populateTabs runs again.
     */
    public void setTabTextColor(ColorStateList textColor) {
        if (textColor != null) {
            tabTextColors = textColor;
        }
    }

    /**
     * Adds a tab to this layout.
     *
     * @param child new tab
     */
    @Override
    public void addView(View child) {
        // Every addView overload routes here, so any child added to this layout becomes a tab in
        // the container.
        addTabView(child);
    }

    /**
     * Adds a tab to this layout; the position is ignored.
     */
    @Override
    public void addView(View child, int index) {
        addTabView(child);
    }

    /**
     * Adds a tab to this layout; the given layout parameters are ignored.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addTabView(child);
    }

    /**
     * Adds a tab to this layout; the position and the given
     * layout parameters are ignored.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addTabView(child);
    }

    private void addTabView(View tab) {
        tabContainer.addView(tab, createTabLayoutParams());
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        // A WRAP_CONTENT width with weight 1 gives each tab its content width plus an equal share
        // of the space left over.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        return layoutParams;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabContainer.removeAllViews();

        // Detaches the previous pager's listener and observer, so that its scrolls and data
        // changes stop driving this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(tabContainer);
            PagerAdapter adapter = this.viewPager.getAdapter();
            if (adapter != null) {
                adapter.unregisterDataSetObserver(dataSetObserver);
            }
        }

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(tabContainer);
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                adapter.registerDataSetObserver(dataSetObserver);
            }
        }

        populateTabs();
    }

    public void setSelectedTabPosition(int selectedTabPosition) {
        this.selectedTabPosition = selectedTabPosition;
    }

    /**
     * With no pager the container stays empty; with no adapter it stays empty too, and selectTab
     * then finds no tab to mark.
     */
    void populateTabs() {
        tabContainer.removeAllViews();

        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            Context c = getContext();
            if (adapter != null) {
                final int adapterCount = adapter.getCount();
                for (int i = 0; i < adapterCount; i++) {
                    CharSequence text = adapter.getPageTitle(i);

                    SelreLorTabItem tabItemView = new SelreLorTabItem(c);

                    tabItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                    tabItemView.setTextColor(tabTextColors);
                    tabItemView.setOnClickListener(tabContainer);
                    tabItemView.setText(text);

                    addTabView(tabItemView);
                }
            }
            // Marks the tab for the pager's current page as selected; the indicator follows at the
            // next global layout, once tab widths are known.
            tabContainer.selectTab(viewPager.getCurrentItem());
        }
    }

    public void setTabIndicator(Drawable indicator) {
        if (indicator != null) {
            tabContainer.setIndicator(indicator);
        }
    }

    public void setTabTextSize(float size) {
        tabTextSize = size;
    }

    /**
     * Runs when the adapter reports a data change, rebuilding all tabs from the adapter's current
     * count and titles.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            populateTabs();
        }
    };

    /**
     * The horizontal row that holds the tabs; it also tracks the selected position and page
     * offset, which together fix where the indicator is drawn.
     */
    @NBSInstrumented
    private class SelreLorTabContainer extends LinearLayout implements
            ViewPager.OnPageChangeListener, OnClickListener {
        private Drawable indicator;
        private int indicatorLeft;
        private int indicatorRight;

        private int selectedPosition;
        private float selectionOffset;

        public SelreLorTabContainer(Context context) {
            this(context, null);
        }

        public SelreLorTabContainer(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SelreLorTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            setOrientation(LinearLayout.HORIZONTAL);

            // LinearLayout skips onDraw by default when it has no background, and the indicator is
            // drawn in onDraw.
            setWillNotDraw(false);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();

            // Recomputes the indicator after every layout pass, because tab positions and widths
            // are only valid after layout.
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();

            getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }

        public void setIndicator(Drawable indicator) {
            this.indicator = indicator;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            Drawable indicator = this.indicator;

            if (indicator != null) {
                int indicatorHeight = (int) tabIndicatorHeight;
                int height = getHeight();

                // Sits on the bottom edge at the configured indicator height; both edges are -1
                // until a tab has been measured.
                indicator.setBounds(indicatorLeft, height - indicatorHeight, indicatorRight, height);
                indicator.draw(canvas);
            }
        }

        /**
         * Rounds to the tab nearest the visible page. Example: position 1 with offset 0.6 rounds
         * to 2, so tab 2 becomes selected partway through the swipe.
         */
        private void scrollToTab(int position, float positionOffset) {
            final int tabCount = getChildCount();
            final int roundedPosition = Math.round(position + positionOffset);
            if (roundedPosition >= 0 && roundedPosition < tabCount) {
                setSelectionState(position, positionOffset);
                int x = computeScrollX(position, positionOffset);
                BuyFlowTabLayout.this.scrollTo(x, 0);

                selectTab(roundedPosition);
            }
        }

        private void selectTab(int position) {
            int tabCount = tabContainer.getChildCount();
            if (position < tabCount) {
                if (!tabContainer.getChildAt(position).isSelected()) {
                    // 之前没有相应position被选中的情况，全部轮训设置状态
                    for (int i = 0; i < tabCount; i++) {
                        View child = tabContainer.getChildAt(i);
                        child.setSelected(i == position);
                    }
                }
            }
        }

        void setSelectionState(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;

            updateIndicator();
        }

        /**
         * Centers a point that moves from the selected tab's center toward the next tab's center.
         * Example: left 200, width 100, next width 140 and offset 0.5 give an extra of 240*0.5*0.5
         * = 60, so x = 200+60+50-W/2, which is 110 for a 400px-wide layout.
         */
        private int computeScrollX(int position, float positionOffset) {
            View selectedChild = getChildAt(position);
            View nextChild = position + 1 < getChildCount() ? getChildAt(position + 1) : null;
            int extraOffset = (selectedChild != null ? selectedChild.getWidth() : 0);
            if (nextChild != null) {
                extraOffset += nextChild.getWidth();
            }
            extraOffset = (int) ((float) extraOffset * positionOffset * 0.5f);
            return selectedChild.getLeft() + extraOffset + selectedChild.getWidth() / 2 - BuyFlowTabLayout.this.getWidth() / 2;
        }

        private int getIndicatorInset() {
            // Sets a fixed 98dp indicator width: the tab's width minus this value, halved, is cut
            // from each side. A tab narrower than 98dp gives a negative cut, so the indicator
            // extends past its edges.
            return DisplayUtils.dpToPx(getContext(), 98.0F);
        }

        private void updateIndicator() {
            // Any child at selectedPosition is used, including tabs added through addView.
            View child = getChildAt(selectedPosition);
            int left = -1;
            int right = -1;
            if (child != null && child.getWidth() > 0) {
                // 计算出应该显示多长的indicator
                int indicatorOffset = (child.getWidth() - getIndicatorInset()) / 2;
                left = child.getLeft() + indicatorOffset;
                right = child.getRight() - indicatorOffset;

                // 如果需要，则调整位置
                if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                    // Place the selection partway between the tabs
                    View nextChild = getChildAt(selectedPosition + 1);
                    // If the next child is not a SelreLorTabItem, its offset is 0 and the indicator
                    // blends toward that child's full width.
                    int nextIndicatorOffset = nextChild instanceof SelreLorTabItem
                            ? (nextChild.getWidth() - getIndicatorInset()) / 2 : 0;
                    // Blends linearly toward the next tab's edges. Example: a left edge of 100, a
                    // next left edge of 300 and an offset of 0.25 give 0.25*300+0.75*100 = 150.
                    left = (int) (selectionOffset * (nextChild.getLeft() + nextIndicatorOffset) +
                            (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * (nextChild.getRight() - nextIndicatorOffset) +
                            (1.0f - selectionOffset) * right);
                }
            }

            setIndicatorBounds(left, right);
        }

        private void setIndicatorBounds(int left, int right) {
            // Invalidates only when an edge actually moves, so repeated global-layout calls with
            // unchanged bounds do not cause redraws.
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateIndicator();
            }
        };

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the position even when scrollToTab rejects it as out of range, so the next
            // updateIndicator still uses these values.
            selectedPosition = position;
            selectionOffset = positionOffset;
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int i) {
            NBSActionInstrumentation.onPageSelectedEnter(i, this);
            // Redraws from the stored position and offset; onPageScrolled keeps those values
            // current.
            updateIndicator();
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            updateIndicator();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Child index equals page index because populateTabs adds tabs in adapter order; a
            // view that is not a child gives -1 and is ignored.
            int tabIndex = indexOfChild(v);
            if (tabIndex >= 0 && viewPager != null) {
                viewPager.setCurrentItem(tabIndex);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
