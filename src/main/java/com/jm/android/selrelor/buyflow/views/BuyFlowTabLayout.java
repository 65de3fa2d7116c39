/*
 * Shows one tab per ViewPager page in a horizontally scrolling strip, with an indicator drawable
 * under the selected tab. setViewPager makes the inner TabStrip the pager's page listener and
 * observes the adapter, rebuilding the tabs from page titles on any data change. As the pager
 * scrolls, TabStrip slides the indicator between adjacent tabs, scrolls the outer view to keep the
 * current tab centred, and updates the selected state. Tapping a tab selects its page.
 */
package com.jm.android.selrelor.buyflow.views;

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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.ui.widget.SelreLorTabItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class BuyFlowTabLayout extends HorizontalScrollView {

	private TabStrip tabStrip;
	private float tabPadding;
	private float tabTextSize;
	private ColorStateList tabTextColor;

	private ViewPager viewPager;

	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populateTabs();
		}

		@Override
		public void onInvalidated() {
			populateTabs();
		}
	};


	/**
	 * Every addView form puts the child into the TabStrip and ignores index and params. Only the
	 * constructor's super.addView places the strip itself.
	 */
	@Override
	public void addView(View child) {
		addTabView(child);
	}

	@Override
	public void addView(View child, int index) {
		addTabView(child);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addTabView(child);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		addTabView(child);
	}

	private void addTabView(View child) {

		tabStrip.addView(child, createTabLayoutParams());
	}


	/**
	 * Weight 1 with WRAP_CONTENT width shares spare width among the tabs. With
	 * setFillViewport(true), the strip stretches to fill the view when the tabs are narrow.
	 */
	private LinearLayout.LayoutParams createTabLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		return params;
	}


	public BuyFlowTabLayout(Context context) {
		this(context, null);
	}

	public BuyFlowTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.tabLayoutStyle);
	}

	public BuyFlowTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		setFillViewport(true);
		tabStrip = new TabStrip(context);
		super.addView(tabStrip, 0, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

		// Unset attributes fall back to 2dp padding, the social_top_line indicator, 14sp text and
		// the selrelor_tab_item_text colours. The finally block recycles the array even if a
		// lookup throws.
		TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.BuyFlowTabLayout, defStyle, R.style.BuyFlowTabLayout);
		try {

			tabPadding = a.getDimension(R.styleable.BuyFlowTabLayout_tabPadding, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
			Drawable indicatorDrawable = a.getDrawable(R.styleable.BuyFlowTabLayout_tabIndicator);
			setIndicatorDrawable(indicatorDrawable == null
					? AppCompatDrawableManager.get().getDrawable(context, R.drawable.social_top_line)
					: indicatorDrawable);
			tabTextSize = a.getDimension(R.styleable.BuyFlowTabLayout_tabTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
			tabTextColor = a.getColorStateList(R.styleable.BuyFlowTabLayout_tabTextColor);

			if (tabTextColor == null) {
				tabTextColor = resources.getColorStateList(R.color.selrelor_tab_item_text);
			}

		} finally {
			a.recycle();
		}

	}

	public void setIndicatorDrawable(Drawable indicatorDrawable) {
		tabStrip.setIndicatorDrawable(indicatorDrawable);
	}


	/**
	 * The old pager's listener and adapter observer are removed before the new pager is hooked up,
	 * so a replaced pager no longer drives this view. Only the adapter present at this call is
	 * observed.
	 */
	public void setViewPager(ViewPager pager) {
		tabStrip.removeAllViews();

		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(tabStrip);
			PagerAdapter adapter = viewPager.getAdapter();
			if (adapter != null) {
				adapter.unregisterDataSetObserver(dataSetObserver);
			}
		}

		viewPager = pager;
		if (pager != null) {
			viewPager.addOnPageChangeListener(tabStrip);
			PagerAdapter adapter = pager.getAdapter();
			if (adapter != null) {
				adapter.registerDataSetObserver(dataSetObserver);
			}
		}

		populateTabs();
	}

	/**
	 * Populates TabLayout with the tabs and views.
	 */
	final void populateTabs() {
		// Clearing the strip first also removes tabs added through addView.
		tabStrip.removeAllViews();

		if(viewPager != null) {
			PagerAdapter adapter = viewPager.getAdapter();
			Context ctx = getContext();

			if(adapter != null) {
				final int count = adapter.getCount();
				for (int i = 0; i < count; i++) {

					CharSequence title = adapter.getPageTitle(i);

					SelreLorTabItem view = new SelreLorTabItem(ctx);
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
					view.setTextColor(tabTextColor);
					view.setOnClickListener(tabStrip);

					view.setText(title);

					addTabView(view);
				}

			}
			// Marks the pager's current page as selected. The layout listener places the indicator
			// once the new tabs have widths.
			tabStrip.updateSelection(viewPager.getCurrentItem());
		}
	}

	@NBSInstrumented
	class TabStrip extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

		private int selectedPosition;
		private float selectedOffset;
		private int indicatorLeft;
		private int indicatorRight;
		private Drawable indicatorDrawable;

		public TabStrip(Context context) {
			this(context, null);
		}

		public TabStrip(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public TabStrip(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			setOrientation(HORIZONTAL);
			setWillNotDraw(false);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// Registered only while attached, so the indicator is recomputed after each global
			// layout.
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}

		public void setIndicatorDrawable(Drawable indicatorDrawable) {
			this.indicatorDrawable  = indicatorDrawable;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			final Drawable indDrawable = indicatorDrawable;

			if (indDrawable != null) {

				final int intrinsicHeight = indDrawable.getIntrinsicHeight();
				final int height = getHeight();
				// The drawable sits on the strip's bottom edge at its intrinsic height.
				indDrawable.setBounds(indicatorLeft, height - intrinsicHeight,
						indicatorRight, height);
				indDrawable.draw(canvas);
			}

		}

		/**
		 * round is the page nearest the scroll position; position 2 with offset 0.6 gives 3.
		 * Out-of-range values leave the view untouched.
		 */
		private void handlePageScroll(int position, float positionOffset) {

			final int round = Math.round(position + positionOffset);
			if (round < 0 || round >= getChildCount()) {
				return;
			}

			setScrollPosition(position, positionOffset);

			final int x = calculateScrollX(position, positionOffset);

			BuyFlowTabLayout.this.scrollTo(x, 0);
			updateSelection(round);

		}

		/**
		 * Touches the tabs only when the target is not already selected; afterwards exactly one
		 * tab is selected.
		 */
		private void updateSelection(int position) {
			int count = tabStrip.getChildCount();
			if(position < count) {
				if (!tabStrip.getChildAt(position).isSelected()) {
					for (int i = 0; i < count; i++) {
						tabStrip.getChildAt(i).setSelected(i == position);
					}
				}
			}
		}

		void setScrollPosition(int position, float positionOffset) {
			this.selectedPosition = position;
			this.selectedOffset = positionOffset;
			updateIndicator();
		}

		/**
		 * Puts the selected tab's centre at the view's centre, shifted by half of both tabs'
		 * widths times the offset. With left 300, width 200, next width 200, view width 1080 and
		 * offset 0.5: 300 + 100 - 540 + 100 = -40, which HorizontalScrollView.scrollTo clamps to
		 * 0.
		 */
		private int calculateScrollX(int position, float positionOffset) {
			View selectedChild = getChildAt(position);
			View nextChild = position + 1 < getChildCount()
					? getChildAt(position + 1) : null;

			final int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
			final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
			final int scrollBase = (int) ((selectedWidth + nextWidth) * positionOffset
					* 0.5f);
			final int x = selectedChild.getLeft() + selectedChild.getWidth() / 2
					- BuyFlowTabLayout.this.getWidth() / 2 + scrollBase;

			return x;
		}

		/**
		 * Gets the indicator width (98dp) in pixels, used to compute its inset inside a tab.
		 */
		private int getIndicatorInset() {
			return ScreenUtils.dpToPx(98.0F);
		}

		final void updateIndicator() {

			int left;
			int right;

			// Any child at selectedPosition is used, including tabs added through addView.
			View selectedChild = getChildAt(selectedPosition);

			// The indicator is 98dp wide and centred in the tab. A 400px tab where 98dp is 294px
			// gives inset 53, so the indicator spans left+53 to right-53. A tab narrower than 98dp
			// gives a negative inset, and the indicator extends past the tab.
			if(selectedChild != null && selectedChild.getWidth() > 0) {
				// Calculate the inset for the indicator
				int inset = (selectedChild.getWidth() - getIndicatorInset()) / 2;

				left = selectedChild.getLeft() + inset;
				right = selectedChild.getRight() - inset;

				// Between pages, both edges move linearly toward the next tab's edges. At offset
				// 0.25, left is 0.25 of the next tab's left plus 0.75 of the current left. A next
				// child that is not a SelreLorTabItem is covered edge to edge.
				if (selectedOffset > 0f && selectedPosition < getChildCount() - 1) {
					View nextChild = getChildAt(selectedPosition + 1);
					int nextLeft;
					int nextRight;
					if (nextChild instanceof SelreLorTabItem) {
						inset = (nextChild.getWidth() - getIndicatorInset()) / 2;
						nextLeft = nextChild.getLeft() + inset;
						nextRight = nextChild.getRight() - inset;
					} else {
						nextLeft = nextChild.getLeft();
						nextRight = nextChild.getRight();
					}

					left = (int) (selectedOffset * nextLeft
							+ (1.0f - selectedOffset) * left);
					right = (int) (selectedOffset * nextRight
							+ (1.0f - selectedOffset) * (right));
				}
			} else {
				// With no tab, or a tab with no width yet, the bounds are -1 to -1, which draws
				// nothing.
				left = right = -1;
			}

			setIndicatorBounds(left, right);
		}


		private void setIndicatorBounds(int left, int right) {
			// Redraws only when an edge actually moves.
			if(left != indicatorLeft || right != indicatorRight) {
				indicatorLeft = left;
				indicatorRight = right;
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}

		// Places the indicator once the tabs have their laid-out widths.
		private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				updateIndicator();
			}
		};

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The fields are set before handlePageScroll, so they update even when the rounded
			// page is out of range and that method returns early.
			this.selectedPosition = position;
			this.selectedOffset = positionOffset;
			handlePageScroll(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			NBSEventTraceEngine.onPageSelectedEnter(position, this);
			// Repositions the indicator from the last recorded position and offset. The selected
			// state follows scrolling in handlePageScroll.
			updateIndicator();
			NBSEventTraceEngine.onPageSelectedExit();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			updateIndicator();
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// A view outside the strip gives -1 and is ignored, as is a click when no pager is
			// set.
			final int index = indexOfChild(v);
			if(index >= 0 && viewPager != null) {
				viewPager.setCurrentItem(index);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

}
