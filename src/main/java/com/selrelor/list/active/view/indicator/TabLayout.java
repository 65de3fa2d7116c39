package com.selrelor.list.active.view.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of text tabs that scrolls sideways, with a line under the selected tab. Its first child is
 * the strip that holds one TabView per tab; each tab's view and text view are open to callers,
 * which colour them themselves. It tells a listener when the tabs' total width changes, and can
 * follow a ViewPager.
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selectedTab;
    private int indicatorHeight;
    private ColorStateList textColors;
    private int mode = MODE_SCROLLABLE;
    private OnChildWidthChangeListener childWidthChangeListener;
    private int lastChildWidth = -1;
    private ViewPager pagedViewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabSelectedListener pagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(tabStrip, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
        indicatorPaint.setColor(selectedColor);
        for (Tab tab : tabs) {
            tab.view.mTextView.setTextColor(textColors);
        }
    }

    public void setOnChildWidthChangeListener(OnChildWidthChangeListener listener) {
        this.childWidthChangeListener = listener;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(final Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        if (textColors != null) {
            tab.view.mTextView.setTextColor(textColors);
        }
        tabStrip.addView(tab.view, tabParams());
        if (setSelected) {
            tab.select();
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void removeAllTabs() {
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        if (old != null) {
            old.view.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(old);
            }
        }
        tab.view.setSelected(true);
        setScrollPosition(tab.position, 0f, true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Scrolls so that the tab at the position (plus the offset towards the next one) sits in the
     * middle, and moves the indicator there; with updateSelectedText the tab's view is marked
     * selected without telling the listeners.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        View view = tabs.get(position).view;
        int target = (int) (view.getLeft() + view.getWidth() * positionOffset + view.getWidth() / 2f - getWidth() / 2f);
        scrollTo(Math.max(0, target), 0);
        if (updateSelectedText) {
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).view.setSelected(i == position);
            }
        }
        invalidate();
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        if (pagedViewPager != null && pageChangeListener != null) {
            pagedViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        listeners.remove(pagerTabListener);
        pagedViewPager = viewPager;
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Tab tab = newTab();
                tab.setText(adapter.getPageTitle(i));
                addTab(tab, i == viewPager.getCurrentItem());
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    tab.select();
                }
            }
        });
        addOnTabSelectedListener(pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = tabStrip.getWidth();
        if (childWidthChangeListener != null && width != lastChildWidth) {
            lastChildWidth = width;
            childWidthChangeListener.onChanged(width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorHeight > 0 && selectedTab != null) {
            View view = selectedTab.view;
            canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static final class Tab {
        private final TabLayout parent;
        private final TabView view;
        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            this.view = new TabView(parent.getContext(), this);
        }

        public Tab setText(CharSequence text) {
            view.mTextView.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public TabView getDefaultView() {
            return view;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public static class TabView extends LinearLayout {
        public final TextView mTextView;

        TabView(Context context, final Tab tab) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            mTextView = new TextView(context);
            mTextView.setSingleLine();
            addView(mTextView);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public interface OnChildWidthChangeListener {
        void onChanged(int allTabWidth);
    }
}
