/*
 * Lays out a horizontal, scrollable row of text tabs and draws a sliding indicator under the
 * selected one, kept in step with a ViewPager. setupWithViewPager makes the inner container the
 * pager's page-change listener and puts an observer on its adapter. preparePagerTabs then builds
 * one tab item and one badge view per page and routes tab clicks back to the pager. Page scroll
 * events flow into the container, which recomputes the indicator bounds, scrolls the strip to keep
 * the active point centred, and marks the nearest tab selected. Text size, colour, indicator
 * height, drawable and length factor are read from styled attributes once, at construction.
 */
package com.selrelor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Typeface;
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import q.rorbin.badgeview.QBadgeView;
import q.rorbin.badgeview.a_2;

public class SelreLorTabLayout extends HorizontalScrollView {

    /**
     * Clamped to 0..5 in the constructor. It sets the divisor (6 minus this value) that insets the
     * indicator from both edges of a tab, so larger values give a shorter indicator.
     */
    private int indicatorLengthFactor;

    public interface CallBack{
        public void callback(int i);
    }

    /**
     * The tab container
     */
    private SelreLorTabContainer mSelreLorTabContainer;
    private ViewPager mPager;
    /**
     * In pixels; defaults to 2dp, which is 6px at density 3.
     */
    private float mTabIndicatorHeight;
    private ColorStateList mTabTextColor;
    /**
     * In pixels, converted from the attribute or from a 14sp default, which is why tab items apply
     * it with the pixel unit.
     */
    private float mTabTextSize;

    private boolean selectedBold;
    /**
     * Receives the tab index after a tab click has moved the pager; when null, clicks only move
     * the pager.
     */
    CallBack callBack;

    public SelreLorTabLayout(Context context) {
        this(context, null);
    }

    public SelreLorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabLayoutStyle);
    }

    /**
     * Indicator lookup order is tabIndicator, then tabIndicatorDrawable, then the built-in
     * selrelor_tab_indicator, so a drawable is always passed on unless that resource yields null.
     */
    public SelreLorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources r = context.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();

        // Stretch the tab container to fill the viewport
        setFillViewport(true);
        mSelreLorTabContainer = new SelreLorTabContainer(context);
        // super.addView skips this class's addView overrides, so the container becomes the scroll
        // view's only direct child, centred vertically by the scroll view's frame layout params.
        super.addView(mSelreLorTabContainer, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));

        // Parse the Tab Layout Attributes
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.SelreLorTabLayout,
                defStyleAttr, R.style.Widget_SelreLorYouPin_TabLayout);
        try {
            mTabIndicatorHeight = a.getDimension(R.styleable.SelreLorTabLayout_tabIndicatorHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
            Drawable drawable;
            drawable = a.getDrawable(R.styleable.SelreLorTabLayout_tabIndicator);
            if (drawable == null) {
                drawable = a.getDrawableIfKnown(R.styleable.SelreLorTabLayout_tabIndicatorDrawable);
            }
            if (drawable == null) {
                drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.selrelor_tab_indicator);
            }
            setTabIndicator(drawable);
            mTabTextSize = a.getDimension(R.styleable.SelreLorTabLayout_tabTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
            mTabTextColor = a.getColorStateList(R.styleable.SelreLorTabLayout_tabTextColor);
            if (mTabTextColor == null) {
                mTabTextColor = r.getColorStateList(R.color.selrelor_tab_item_text);
            }
            selectedBold = a.getBoolean(R.styleable.SelreLorTabLayout_selectedBold, false);

            indicatorLengthFactor = a.getInt(R.styleable.SelreLorTabLayout_indicatorLengthFactor,0);
            // Clamping to 0..5 keeps the divisor in updateIndicatorPosition between 1 and 6, so it
            // can never be zero.
            indicatorLengthFactor = Math.min(5,indicatorLengthFactor);
            indicatorLengthFactor = Math.max(0,indicatorLengthFactor);
        } finally {
            // The typed array is recycled even when reading an attribute throws.
            a.recycle();
        }
    }

    /**
     * Every addView overload ignores the given index and params and puts the child into the tab
     * container, because the scroll view itself holds only the container.
     */
    @Override
    public void addView(View child) {
        addViewInternal(child);
    }

    @Override
    public void addView(View child, int index) {
        addViewInternal(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addViewInternal(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addViewInternal(child);
    }

    /**
     * Internal implementation of adding view to the tab layout
     * @param child the tab child view
     */
    private void addViewInternal(View child) {
        mSelreLorTabContainer.addView(child, createTabLayoutParams());
    }

    /**
     * Create the layout params for each tab item
     * @return the layout parameter
     */
    private LinearLayout.LayoutParams createTabLayoutParams() {
        // WRAP_CONTENT width with weight 1: since the container fills the viewport, spare width is
        // split equally among the tabs, while tabs too wide to fit make the strip scroll.
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1.0F);
    }

    public SelreLorTabContainer getSelreLorTabContainer() {
        return mSelreLorTabContainer;
    }

    /**
     * Binds the SelreLorTabLayout to a View Pager
     * @param pager the bound viewpager
     */
    public void setupWithViewPager(ViewPager pager) {
        // Clearing the tabs and detaching from the previous pager and its adapter stops old pages
        // from moving the indicator or rebuilding tabs; passing null just unbinds and leaves the
        // strip empty.
        mSelreLorTabContainer.removeAllViews();
        if(null != mPager) {
            mPager.removeOnPageChangeListener(mSelreLorTabContainer);
            PagerAdapter adapter = mPager.getAdapter();
            if(null != adapter) {
                adapter.unregisterDataSetObserver(mObserver);
            }
        }
        this.mPager = pager;
        if(null != pager) {
            pager.addOnPageChangeListener(mSelreLorTabContainer);

            PagerAdapter adaptor = pager.getAdapter();
            if(null != adaptor) {
                // Only the adapter present at binding time is observed.
                adaptor.registerDataSetObserver(mObserver);
            }
        }

        preparePagerTabs();
    }

    /**
     * Private Data Set Observer for Pager Adaptor
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Any notifyDataSetChanged on the bound adapter rebuilds every tab from scratch, so
            // changes made through getTabAt or getBadgeAt are lost.
            preparePagerTabs();
        }
    };

    /**
     * prepare the pager tab items
     */
    private void preparePagerTabs() {
        // Also runs when there is no pager or adapter, which leaves the container empty.
        mSelreLorTabContainer.removeAllViews();
        if(null != mPager) {
            PagerAdapter adaptor = mPager.getAdapter();
            Context context = this.getContext();
            if(adaptor != null) {
                int adaptorCount = adaptor.getCount();
                for(int i = 0; i < adaptorCount; ++i) {
                    CharSequence title = adaptor.getPageTitle(i);
                    SelreLorTabItem item = new SelreLorTabItem(context);
                    // mTabTextSize already holds pixels, and the pixel unit keeps it from being
                    // scaled a second time.
                    item.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSize);
                    item.setTextColor(mTabTextColor);
                    item.setText(title);
                    this.addViewInternal(item);

                    // The click listener goes on the item's parent as it stands after these badge
                    // calls. onClick resolves the page with indexOfChild on the container's direct
                    // children, and getTabAt and getBadgeAt read the same shape back.
                    QBadgeView qBadgeView = new QBadgeView(context);
                    qBadgeView.a(item).
                            a(false).
                            a(3.0F,true).
                            c(Gravity.TOP|Gravity.END);

                    ((ViewGroup)item.getParent()).setOnClickListener(mSelreLorTabContainer);
                }
            }
        }
    }

    public void setTabIndicator(Drawable drawable) {
        mSelreLorTabContainer.setTabIndicator(drawable);
    }

    /**
     * Returns the item when it is a direct child of the container, or when it is child 0 of a
     * wrapping ViewGroup. Returns null for an index past the end or for any other child shape.
     */
    public SelreLorTabItem getTabAt(int index) {
        View tabItem = mSelreLorTabContainer.getChildAt(index);
        if(null == tabItem || tabItem instanceof SelreLorTabItem) {
            return (SelreLorTabItem)tabItem;
        }
        if(!(tabItem instanceof ViewGroup)) {
            return null;
        }

        try {
            return (SelreLorTabItem)((ViewGroup)tabItem).getChildAt(0);
        }
        catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Expects the container child at this index to be a group whose second child is the badge. Any
     * failure, such as an index past the end or a wrong type, is swallowed and yields null.
     */
    public a_2 getBadgeAt(int index){
        a_2 badge = null;
        try {
            ViewGroup viewGroup = (ViewGroup) mSelreLorTabContainer.getChildAt(index);
            badge = (a_2) viewGroup.getChildAt(1);
        }catch (Exception e){
        }
        return badge;
    }

    /**
     * SelreLorTabContainer extend LinearLayout
     */
    @NBSInstrumented
    public class SelreLorTabContainer extends LinearLayout implements ViewPager.OnPageChangeListener, OnClickListener{
        /**
         * Page index and fractional offset (0 up to 1 toward the next page) from the latest pager
         * callback; they decide which tab the indicator is measured from.
         */
        private int mCurrentPosition;
        private float mCurrentPositionOffset;
        private Drawable mTabIndicator;
        /**
         * Current indicator edges in container pixels; both are -1 when no tab with a width is
         * selected.
         */
        private int mIndicatorRight;
        private int mIndicatorLeft;

        /**
         * Re-measures after each layout pass. Tab widths are 0 until layout, so without this the
         * indicator would stay at -1 until the pager scrolled.
         */
        private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateIndicatorPosition();
            }
        };

        public SelreLorTabContainer(Context context) {
            this(context, null);
        }

        public SelreLorTabContainer(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SelreLorTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(LinearLayout.HORIZONTAL);
            // LinearLayout skips onDraw by default; without this call the indicator is never
            // painted.
            setWillNotDraw(false);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Added on attach and removed on detach, so layout passes only reposition the
            // indicator while the container is in a window.
            getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
        }

        public void setTabIndicator(Drawable drawable) {
            this.mTabIndicator = drawable;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Drawable tabIndicator = mTabIndicator;
            if(null != tabIndicator) {
                // Height is the configured indicator height, pinned to the bottom edge of the
                // container.
                int tabIndicatorHeight = (int) mTabIndicatorHeight;
                int height = this.getHeight();
                // With a container height of 48 and an indicator of 6px, the drawable covers y 42
                // to 48 between the stored left and right edges.
                tabIndicator.setBounds(mIndicatorLeft,height - tabIndicatorHeight, mIndicatorRight,height);
                tabIndicator.draw(canvas);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only direct children of the container resolve to an index; any other view gives -1
            // and the click does nothing.
            int index = this.indexOfChild(v);
            if(index >= 0) {
                if(null != mPager) {
                    mPager.setCurrentItem(index);

                    if(callBack!=null){
                        callBack.callback(index);
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void setScrollPosition(int position, float positionOffset) {
            // Rounding switches the selected tab once a swipe passes halfway: position 1 with
            // offset 0.6 gives tab 2. Positions outside the child range are ignored.
            int tabPosition = Math.round(((float) position) + positionOffset);
            if(tabPosition >= 0 && tabPosition < getChildCount()) {
                setIndicatorPositionFromTabPosition(position,positionOffset);
                int scrollX = calculateScrollXForTab(position,positionOffset);
                SelreLorTabLayout.this.scrollTo(scrollX,0);
                setSelectedTabView(tabPosition);
            }
        }

        private void setSelectedTabView(int position) {
            final int tabCount = SelreLorTabLayout.this.mSelreLorTabContainer.getChildCount();
            if(position < tabCount) {
                // Skipping the loop when the target is already selected avoids resetting every
                // tab's typeface on each scroll frame.
                if(!SelreLorTabLayout.this.mSelreLorTabContainer.getChildAt(position).isSelected()) {
                    for (int i = 0; i < tabCount; ++i) {
                        View child = SelreLorTabLayout.this.mSelreLorTabContainer.getChildAt(i);
                        child.setSelected(i == position);
                        int typefaceStyle = Typeface.NORMAL;
                        if (selectedBold && i == position){
                            typefaceStyle = Typeface.BOLD;
                        }
                        Typeface typeface = Typeface.defaultFromStyle(typefaceStyle);
                        SelreLorTabItem selreLorTabItem = getTabAt(i);
                        if (selreLorTabItem!=null){
                            getTabAt(i).setTypeface(typeface);
                        }

                    }
                }
            }
        }

        void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
            this.mCurrentPosition = position;
            this.mCurrentPositionOffset = positionOffset;
            updateIndicatorPosition();
        }

        private int calculateScrollXForTab(int position, float positionOffset) {
            final View selectedChild = this.getChildAt(position);
            // On the last page there is no next tab, so nextWidth is 0 and the scroll follows the
            // selected tab alone.
            final View nextChild = position + 1 < this.getChildCount()?this.getChildAt(position + 1):null;
            int selectedWidth = selectedChild != null?selectedChild.getWidth():0;
            int nextWidth = nextChild != null?nextChild.getWidth():0;
            // Finds the point to centre: the middle of the selected tab, moved toward the next tab
            // by half their combined width times the offset. With left 200, widths 100 and 140,
            // offset 0.5 and a strip 360 wide: 200 + 60 + 50 = 310, so scrollX is 310 - 180 = 130.
            int scrollBase = selectedChild.getLeft() + (int)((float)(selectedWidth + nextWidth) * positionOffset * 0.5F) + selectedChild.getWidth() / 2;
            return scrollBase - SelreLorTabLayout.this.getWidth() / 2;
        }

        private void updateIndicatorPosition() {
            int drawableLeft = -1;
            int drawableRight = -1;
            final View selectedTitle = getChildAt(this.mCurrentPosition);
            if(null != selectedTitle && selectedTitle.getWidth() > 0) {
                // Insets each side by the width divided by (6 - factor). A 120px tab with factor 0
                // gets 20px each side, which leaves an 80px indicator; with factor 3 it gets 40px
                // each side, which leaves 40px.
                int textPaddingLeftRight = selectedTitle.getWidth()/ (6-indicatorLengthFactor);
                drawableLeft = selectedTitle.getLeft() + textPaddingLeftRight;
                drawableRight = selectedTitle.getRight() - textPaddingLeftRight;

                // While sliding, each edge moves by the offset times a tab's width: at offset 0.5
                // with widths 100 and 140, the left edge moves 50px and the right edge 70px.
                if (mCurrentPositionOffset > 0 && mCurrentPosition < getChildCount()-1) {
                    View nextTitle = getChildAt(this.mCurrentPosition + 1);
                    drawableLeft =  (int) (drawableLeft+mCurrentPositionOffset *(selectedTitle.getWidth()));
                    drawableRight =  (int) (drawableRight+mCurrentPositionOffset *(nextTitle.getWidth()));
                }
            }
            System.out.println("TabLayout Indicator left is " + drawableLeft + " and right is " + drawableRight);
            this.setIndicatorPosition(drawableLeft, drawableRight);
        }

        private void setIndicatorPosition(int left, int right) {
            // Redraws only when an edge actually changed, so repeated layout passes cost no extra
            // frames.
            if(left != this.mIndicatorLeft || right != this.mIndicatorRight) {
                this.mIndicatorLeft = left;
                this.mIndicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset=positionOffset;
            // Moves the indicator, scroll and selection together on every scroll frame.
            setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Recomputes from the stored position and offset without changing them.
            updateIndicatorPosition();
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Same recomputation, run on every change of scroll state.
            updateIndicatorPosition();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
