/*
 * Builds a horizontally scrolling strip of tabs that mirrors a ViewPager's pages and keeps it in
 * step with paging. setViewPager must come first: it requires an adapter, registers the inner page
 * listener and calls populateTabs, which asks an adapter implementing TabViewAdapter for one view
 * per page and adds each view to a horizontal LinearLayout. Paging events go through
 * PageChangeListener, which scrolls the strip via scrollToChild and getTabRect. It also rebuilds
 * the tab views through setSelectItem, so the selected page gets a created view and the others a
 * recycled one. A tab click moves the pager, and the selected tab index survives state saving
 * through SavedState.
 */
package com.jm.android.selrelor.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class HomePageIndicatorView extends HorizontalScrollView
{

	private static final String TAG = HomePageIndicatorView.class.getSimpleName();

    /**
     * Carries the selected tab index across state save and restore; the int is written after the
     * superclass state, so the parcel constructor must read it in that same order.
     */
    static class SavedState extends BaseSavedState {
        int selectedPosition;
		public SavedState(Parcelable superState) {
            super(superState);
        }
        /**
         * Reads the superclass state first and then the int, matching writeToParcel; swapping the
         * two would misread the parcel.
         */
        private SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }
        /**
         * Parcelable requires this so the framework can rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

  /**
   * One listener instance: setViewPager registers it with the pager, and populateTabs also calls
   * its onPageSelected(0) directly.
   */
  private final PageChangeListener pageChangeListener = new PageChangeListener();

    private ViewPager viewPager;
    private int tabCount;
    /**
     * Index that getTabRect measures from; set by onPageScrolled, by the first global layout pass
     * after populateTabs and by state restore.
     */
    private int selectedTab = 0;

    private boolean initialLayoutPending = true;

	/**
	 * Fraction from 0 to 1 of the scroll from selectedTab toward the next tab; getTabRect uses it
	 * to blend the two tabs' positions.
	 */
	private float positionOffset = 0;
	/**
	 * 标示 viewpager的当前位置
	 */
	private int currentPosition;
	/**
	 * Stops measureDetail from redistributing widths more than once; populateTabs resets it for
	 * each new set of tabs.
	 */
	private boolean widthsApplied = false;

    private TabClickListener tabClickListener;


	/**
	 * Defaults for colours and sizes; the dimension values start in dp until the constructor
	 * converts them to pixels, and styled attributes may then override them.
	 */
	private int indicatorColor = 0xff666666;
	private int underlineColor = 0x1a000000;
	private int dividerColor = 0x1a000000;
	private boolean shouldExpand = false;
	/**
	 * Margin in pixels that scrollToChild keeps between the selected tab and either edge of the
	 * visible area.
	 */
	private int scrollOffset = 94;
	private int indicatorHeight = 2;
	private int underlineHeight = 2;
	private int dividerPadding = 1;
	private float tabPaddingLeftRight = 1;
	private int tabPaddingTopBottom = 0;
	private int strokeWidth = 1;
	private int paddingAll = 0;
	/**
	 * Scroll X last applied by scrollToChild, which starts from this value; the scrollTo calls in
	 * onPageScrollStateChanged do not update it.
	 */
	private int lastScrollX = 0;
	private int tabBackgroundResId = 0;
    
    private int settledPosition = 0;

	/**
	 * Per-position views kept for reuse: cachedTabViews holds views returned by createTabView,
	 * activeTabViews those returned by recycleTabView, and each adapter call receives the previous
	 * view from its own map.
	 */
	private SparseArray<View> activeTabViews;
	private SparseArray<View> cachedTabViews;

	private Locale locale;
	private Paint indicatorPaint;
	private Paint linePaint;
	private LinearLayout tabsContainer;
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	private Rect tabRect;
	
	/**
	 * Tab last selected by a click or setSelectItem; -1 means none, so the first click on any tab
	 * passes the change check in TabClickListener.
	 */
	private int selectedPosition = -1;
	private Paint titlePaint;
	private Paint selectedTitlePaint;

	public HomePageIndicatorView(Context context)
	{
		this(context, null);
	}

	public HomePageIndicatorView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * Sets up the tabs container as the only scroll child, converts the dp defaults to pixels,
	 * then lets styled attributes override them; setWillNotDraw(false) makes the framework call
	 * onDraw for this view.
	 */
	public HomePageIndicatorView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Stretches the container to at least the viewport width when the tabs are narrower than
		// the view.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Converting before reading attributes turns the dp defaults into pixel fallbacks; for
		// example, at density 2 the 94 dp scroll offset becomes 188 px unless the attribute
		// supplies its own value.
		scrollOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingLeftRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);

		// Values are read by index from this styleable array, and each call keeps the pixel
		// default when the attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedPagerSlidingTabStrip);

		indicatorColor = a.getColor(4, indicatorColor);
		underlineColor = a.getColor(12, underlineColor);
		dividerColor = a.getColor(1, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(5,
				indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(13,
				underlineHeight);
		dividerPadding = a.getDimensionPixelSize(2,
				dividerPadding);
		// Read as an int pixel size and widened back to float, so any fraction left from the dp
		// conversion is dropped.
		tabPaddingLeftRight = 1.0f * a.getDimensionPixelSize(6,
				(int)tabPaddingLeftRight);
		tabPaddingTopBottom = a.getDimensionPixelSize(7,
				tabPaddingTopBottom);
		tabBackgroundResId = a.getResourceId(0, tabBackgroundResId);
		shouldExpand = a.getBoolean(9, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(8, scrollOffset);
		a.recycle();

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(strokeWidth);

		tabRect = new Rect();

        // Shared layout params: the default makes each tab wrap its content, while the expanded
        // one gives each tab zero base width and equal weight so measureDetail can spread tabs
        // across the full width.
        defaultTabLayoutParams = new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        if (locale == null){
			locale = getResources().getConfiguration().locale;
		}
		if (activeTabViews == null){
			activeTabViews = new SparseArray<View>();
		}
		if (cachedTabViews == null){
			cachedTabViews = new SparseArray<View>();
		}
		titlePaint = new Paint();
		titlePaint.setTextSize(DensityUtils.dpToPx(18));

		selectedTitlePaint = new Paint();
		selectedTitlePaint.setTextSize(DensityUtils.dpToPx(33));
	}

	/**
	 * Must run before populateTabs or any paging event, since both dereference viewPager and its
	 * adapter.
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;

		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		pager.addOnPageChangeListener(pageChangeListener);

		populateTabs();
	}

    /**
     * Converts the dp value to pixels and applies it as the container's left and right padding,
     * keeping its top and bottom padding.
     */
    public void setPaddingForAll(float paddingDP) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        paddingAll = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDP, dm);
        if(tabsContainer != null){
        tabsContainer.setPadding(paddingAll, tabsContainer.getPaddingTop(),
                paddingAll, tabsContainer.getPaddingBottom());
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }
    /**
     * Optional external listener; PageChangeListener forwards each event to it after its own
     * handling, so in onPageSelected the tabs are already rebuilt when it is called.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener;

	/**
	 * Create or activate all the views for the tabs.
	 */
	public void populateTabs(){
		// Reset the tabs container
        tabsContainer.removeAllViews();
        // tabCount takes the adapter's page count even when the loop below adds no views because
        // the adapter is not a TabViewAdapter.
        tabCount = viewPager.getAdapter().getCount();

		for (int i = 0; i < tabCount; i++){
            if(viewPager.getAdapter() instanceof TabViewAdapter){
				// The adapter receives the view cached for this position, which is null on the
				// first build, and the returned view replaces the cache entry.
				View view = ((TabViewAdapter)viewPager.getAdapter()).createTabView(i, getCachedTabView(i));
				setCachedTabView(i, view);
				applyTabStyle(view);
				addTab(i, view);
			}
		}
        // Lets measureDetail redistribute widths again for the new tabs.
        widthsApplied = false;
		
		// Waits for the next layout so tab positions are known before scrolling to the pager's
		// current item; the listener removes itself so it runs only once.
		getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Releases before Jelly Bean only have removeGlobalOnLayoutListener; later
                // releases use removeOnGlobalLayoutListener.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else{
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            	selectedTab = viewPager.getCurrentItem();
            	scrollToChild(selectedTab, 0);
            }
        });
		// Rebuilds the tabs with position 0 marked as selected straight away, whatever the pager's
		// current item is; the layout callback above then scrolls to that current item.
		pageChangeListener.onPageSelected(0);
	}

	/**
	 * Add a tab with the specific view, add a onclick listener with it and add it into tabs container.
	 * 
	 * @param position
	 *            The position of the tab.
	 * @param view
	 *            View belongs to the tab.
	 */
	private void addTab(final int position, View view){
	    // One click listener is created lazily and shared by every tab; it reads the position tag
	    // set just below.
	    if (tabClickListener == null) {
            tabClickListener = new TabClickListener();
        }
		view.setTag(R.id.tag_position, position);
	    view.setOnClickListener(tabClickListener);
	    
		tabsContainer.addView(view);
    }

	/**
	 * Reapplies layout params and padding to each current child, for example after
	 * setTabPaddingLeftRight changes the padding.
	 */
	private void refreshTabLayouts(){
        for(int i = 0; i < tabCount; i++){
            View v = tabsContainer.getChildAt(i);
            applyTabStyle(v);
        }
    }

    /**
     * Resets the view to wrap-content params and picks its padding: none when expanding, a small
     * bottom padding for icon-only tabs, otherwise horizontal padding plus the top and bottom
     * padding.
     */
    public void applyTabStyle(View v) {
      v.setLayoutParams(defaultTabLayoutParams);
        if(shouldExpand){
            v.setPadding(0, 0, 0, 0);
        }else{
            if(isIconTab(v)){
                v.setPadding(0, 0, 0, DensityUtils.dpToPx(2.5f));
            }else{
                v.setPadding(DensityUtils.dpToPx(tabPaddingLeftRight),
                        tabPaddingTopBottom, DensityUtils.dpToPx(tabPaddingLeftRight),
                        tabPaddingTopBottom);
            }
        }
    }

	/**
	 * Treats a ViewGroup as an icon tab when its first child is GONE and its second is VISIBLE;
	 * views with fewer than two children count as text tabs.
	 */
	private boolean isIconTab(View v){
        if (v instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) v;
            if(viewGroup.getChildCount()>1){
                View v1 = viewGroup.getChildAt(0);
                View v2 = viewGroup.getChildAt(1);
                return v1.getVisibility() == View.GONE && v2.getVisibility() == View.VISIBLE;
            }

        }
        return false;
    }

	/**
	 * Measures normally first so that the children's measured widths exist; any params that
	 * measureDetail swaps in take effect on a later layout pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureDetail(widthMeasureSpec, heightMeasureSpec);
	}

	private void measureDetail(int widthMeasureSpec, int heightMeasureSpec){
		
		// Expansion is skipped when it is disabled or when the width is unconstrained, since there
		// is then no fixed width to fill.
		if (!shouldExpand || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			return;
		}

		int myWidth = getMeasuredWidth();

		int childWidth = 0;
		for (int i = 0; i < tabCount; i++)
		{
			childWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
		}

		// Only tabs that fit together get expanded: three 100 px tabs in a 360 px view get the
		// weighted params and become 120 px each, while tabs totalling 400 px keep wrapping and
		// the strip scrolls. Either way the decision is made once.
		if (!widthsApplied && childWidth > 0 && myWidth > 0)
		{
			if (childWidth <= myWidth)
			{
				for (int i = 0; i < tabCount; i++)
				{
					tabsContainer.getChildAt(i).setLayoutParams(expandedTabLayoutParams);
				}
			}

			widthsApplied = true;
		}
	}

	/**
	 * Scrolls so the selected tab's rectangle lies at least scrollOffset inside the visible area;
	 * the geometry comes from selectedTab and positionOffset through getTabRect.
	 */
	private void scrollToChild(int position, int offset){
		if (tabCount == 0){
			return;
		}

		getTabRect(tabRect);

		int newScrollX = lastScrollX;

		// Example: with scrollX 0, width 400 and offset 50, a tab spanning 380 to 460 needs
		// scrolling right, so newScrollX = 460 - 400 + 50 = 110.
		boolean needScrollToLeft = tabRect.left < getScrollX() + scrollOffset;
		boolean needScrollToRight = tabRect.right > getScrollX() + getWidth() - scrollOffset;

		if (needScrollToLeft && needScrollToRight){
			// The tab overflows on both sides: keep the current scroll position.
		}
		else if (needScrollToLeft){
			newScrollX = tabRect.left - scrollOffset;
		}
		else if (needScrollToRight){
			newScrollX = tabRect.right - getWidth() + scrollOffset;
		}

		// Skips scrollTo when the target equals the last value this method applied.
		if (newScrollX != lastScrollX){
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}
	
	/**
	 * Get rectangle of the current tab.
	 * 
	 * @param rect
	 */
	private void getTabRect(Rect rect){
		// Measures the tab's first visible child, or the second child when the first is GONE, so
		// the rectangle fits the tab's content; an empty tab leaves rect unchanged.
		ViewGroup currentTab = (ViewGroup)tabsContainer.getChildAt(selectedTab);
		if (currentTab.getChildCount() == 0){
			return; 
		}
		
		View c = currentTab.getChildAt(0);
		
		View currentTabContent = (c.getVisibility() != View.GONE ? c : currentTab.getChildAt(1));

		float left = currentTab.getLeft() + currentTabContent.getLeft();
		float width = left + currentTabContent.getWidth();

		if (positionOffset > 0 && selectedTab < tabCount - 1){            
			ViewGroup nextTab = (ViewGroup)tabsContainer.getChildAt(selectedTab + 1);
			if (nextTab.getChildCount() == 0){
				return;
			}
			
			c = nextTab.getChildAt(0);
			
			View nextContent = (c.getVisibility() != View.GONE ? c : nextTab.getChildAt(1));

			float nextLeft = nextTab.getLeft() + nextContent.getLeft();
			float nextWidth = nextLeft + nextContent.getWidth();

			// Linear blend by positionOffset: at 0.5, content at left 100 and the next tab's
			// content at left 200 give 150; the variable named width holds the right edge.
			left = left * (1 - positionOffset) + nextLeft * positionOffset;
			width = width * (1 - positionOffset) + nextWidth * positionOffset;

		}

		// Adds this view's padding so the rectangle is in scroll-content coordinates, and takes
		// its top and bottom from the content's vertical extent within the tab.
		rect.set((int)left + getPaddingLeft(), getPaddingTop() + currentTab.getTop() + currentTabContent.getTop(), (int)width
				+ getPaddingLeft(), currentTab.getTop() + getPaddingTop() + currentTabContent.getTop()
				+ currentTabContent.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		// Nothing is drawn in the layout editor or when there are no tabs.
		if (isInEditMode() || tabCount == 0){
			return;
		}
		
		drawIndicator(canvas);
	}

	/**
	 * Sets the indicator colour and fills tabRect only if nothing has computed it yet.
	 */
	private void drawIndicator(Canvas canvas){
		final int height = getHeight();
		indicatorPaint.setColor(indicatorColor);
		if (tabRect.isEmpty())
		{
			getTabRect(tabRect);
		}
	}
	
	/**
	 * Largest scroll X, found as the child's width minus the visible width plus horizontal
	 * padding, clamped at 0; for example, 900 px of tabs in a 400 px view with no padding gives
	 * 500.
	 */
	private int getScrollMaxX(){
		if (getChildCount() > 0){
			int maxX = Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight());
			return maxX;
		}
		
		return 0;
	}
	
	/**
	 * The SparseArray lookups return null for positions never stored.
	 */
	private  View getActiveTabView(int position){
		return activeTabViews.get(position);
	}

	private  void setActiveTabView(int position, View view){
		activeTabViews.put(position, view);
	}
	
	private  View getCachedTabView(int position){
		return cachedTabViews.get(position);
	}

	private  void setCachedTabView(int position, View view){
		cachedTabViews.put(position, view);
	}

    @NBSInstrumented
    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {
    	/**
    	 * Records the page being left and the fraction scrolled, re-scrolls the strip, then
    	 * invalidates and forwards the event.
    	 */
    	@Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
    		//update the line position
            selectedTab = position;
    		HomePageIndicatorView.this.positionOffset = positionOffset;
    		
			// Reads the width of the tab view at this position, so every page needs a tab view.
			scrollToChild(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));

			//update the line position
			invalidate();

			if (onPageChangeListener != null){
				onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // At the first or last page the strip snaps fully to that end;
            // otherwise the current tab is brought into view.
            if ( state == ViewPager.SCROLL_STATE_IDLE ){

                // The first and last pages go to the exact scroll limits instead of through
                // scrollToChild, so lastScrollX is not updated for them.
                if (viewPager.getCurrentItem() == 0) {
                    scrollTo(0,0);
                }else if ( viewPager.getCurrentItem() == tabCount -1){
                    scrollTo(getScrollMaxX(),0);
                }else{
                    scrollToChild(viewPager.getCurrentItem(), 0);
                }
                // Records the page that onPageSelected last set as the settled one.
                settledPosition = currentPosition;
            }

			if (onPageChangeListener != null){
				onPageChangeListener.onPageScrollStateChanged(state);
			}
        }

        @Override
        public void onPageSelected(int position) {
            // The instrumentation enter and exit calls bracket the handling; the tab views are
            // rebuilt before external listeners see the event.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            setSelectItem(position);
			if (onPageChangeListener != null){
				onPageChangeListener.onPageSelected(position);
			}
			currentPosition = position;
			invalidate();
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    /**
     * Notified of a click that changes the selected tab, before the pager moves.
     */
    public interface TabClickCallback{
    	public abstract void onTabClick(int position, View view);
    }
    
    TabClickCallback tabClickCallback;

    public void setTabOnClickListener(TabClickCallback tabOnClickListener) {
        this.tabClickCallback = tabOnClickListener;
    }
    
    @NBSInstrumented
    class TabClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
        	int newPosition = (Integer) v.getTag(R.id.tag_position);
            // Clicking the already-selected tab only runs the tracking calls; otherwise setting
            // the pager item leads to onPageSelected, which rebuilds the tabs.
            if (selectedPosition != newPosition) {
                selectedPosition = newPosition;
                scrollToChild(newPosition, 0);
                if(tabClickCallback != null){
                	tabClickCallback.onTabClick(newPosition, v);
                }
                viewPager.setCurrentItem(newPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

	/**
	 * Implemented by the pager's adapter to supply tab views: createTabView for the initial build
	 * and the selected tab, and recycleTabView for unselected tabs; each call receives the
	 * previous view for that position, which may be null.
	 */
	public  interface TabViewAdapter
	{
		public View createTabView(int position, View view);

		public View recycleTabView(int position, View view);
	}

	/**
	 * Does nothing unless the adapter implements TabViewAdapter; otherwise each child is removed
	 * at i and a new view is added back at i, so the order and count of tabs stay the same.
	 */
	public void setSelectItem(int position)
	{
		if (viewPager != null && viewPager.getAdapter() instanceof TabViewAdapter){
			for (int i = 0; i < tabsContainer.getChildCount(); i++){
				tabsContainer.removeViewAt(i);
				View view;
				// The selected position gets its view from createTabView and the cached map; every
				// other position gets one from recycleTabView and the active map.
				if (i == position)
				{
					view = ((TabViewAdapter)viewPager.getAdapter()).createTabView(i, getCachedTabView(i));
					setCachedTabView(i, view);
					selectedPosition = i;
				}
				else
				{
					view = ((TabViewAdapter)viewPager.getAdapter()).recycleTabView(i, getActiveTabView(i));
					setActiveTabView(i, view);
				}

				view.setTag(R.id.tag_position, i);
				if (tabClickListener == null){
					tabClickListener = new TabClickListener();
				}
	            view.setOnClickListener(tabClickListener);
				tabsContainer.addView(view, i);
				// Applied after adding, so the style's layout params replace any that addView
				// assigned.
				applyTabStyle(view);
			}
		}
	}

	/**
	 * This setter and the colour and size setters below only store the value and invalidate; any
	 * effect comes from the draw path.
	 */
	public void setIndicatorColor(int indicatorColor)
	{
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId)
	{
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx)
	{
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setUnderlineColor(int underlineColor)
	{
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId)
	{
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerColor(int dividerColor)
	{
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId)
	{
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx)
	{
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setDividerPadding(int dividerPaddingPx)
	{
		this.dividerPadding = dividerPaddingPx;
		invalidate();
	}

	public void setScrollOffset(int scrollOffsetPx)
	{
		this.scrollOffset = scrollOffsetPx;
		invalidate();
	}

	/**
	 * Requests a layout so measureDetail can reconsider, though it only acts while widthsApplied
	 * is false.
	 */
	public void setShouldExpand(boolean shouldExpand)
	{
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	/**
	 * Only stores the id; existing tabs are not updated.
	 */
	public void setTabBackground(int resId){
		this.tabBackgroundResId = resId;
	}

	/**
	 * Takes pixels and reapplies the style to the current tabs.
	 */
	public void setTabPaddingLeftRight(float paddingPx)
	{
		this.tabPaddingLeftRight = paddingPx;
		refreshTabLayouts();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
	    // The cast requires state produced by onSaveInstanceState; the restored index becomes
	    // selectedTab, then a layout is requested.
	    SavedState savedState = (SavedState) state;
	    super.onRestoreInstanceState(savedState.getSuperState());
	    selectedTab = savedState.selectedPosition;
	    requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
	    Parcelable superState = super.onSaveInstanceState();
	    SavedState savedState = new SavedState(superState);
	    savedState.selectedPosition = selectedTab;
	    return savedState;
	}
}
