/*
 * Builds a sliding filter panel from one inflated layout, with a category page and a price page in
 * a ViewPager under a tab indicator. The helper registers itself as the filter listener of both
 * fragments and keeps the last chosen price and category names. The OK button toggles the sliding
 * menu and passes both names to the activity if it implements FilterHost. Cancel only toggles the
 * menu. Category choices come from the keys of a DataHolder given to onGetFilterItem. Construct
 * the helper first, then call getView with a fragment manager.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.slidingmenu.SlidingActivityBase;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Set;

import unnamed.CategoryFilterFragment;
import unnamed.CategoryPricePagerAdapter;
import unnamed.DataHolder;
import unnamed.FilterHost;
import unnamed.FilterListener;
import unnamed.FilterType;
import unnamed.PriceFilterFragment;
import unnamed.TypedItem;

/**
 * 侧滑筛选视图辅助类
 */
public class SlidingPopFilterViewHelper implements FilterListener {

	public static final String TAG = "SlidingPopFilterViewHelper";
	private Activity mActivity;
	private View mFilterView;
	private TextView mCancelView;
	private LayoutInflater mInflater;
	private TextView mGoFilterView;
	private String mFilterPriceStr;
	private String mFilterClassifyName;
	/**
	 * Page order is category then price; this order sets the adapter pages and so the tab
	 * positions matched against the bottom line layout.
	 */
	private ArrayList mViewPagerFragmentList = new ArrayList<>();
	private DataHolder mBrandFilterEntity;
	private CategoryFilterFragment mCategoryFragment;
	private PriceFilterFragment mPriceFrament;
	LinearLayout mTabIndicatorBottomLineLayout;

	public SlidingPopFilterViewHelper(Activity activity) {
		// With a null activity only an error is logged, and the views and fragments stay unset.
		if (activity == null) {
			SelreLorLogMng.getInstance().e(TAG,
					"SlidingPopFilterViewHelper error! context is null!!");
		} else {
			this.mActivity = activity;
			mInflater = mActivity.getLayoutInflater();
			mFilterView = mInflater.inflate(R.layout.top_sliding_menu, null);
			mCancelView = (TextView) mFilterView
					.findViewById(R.id.sliding_pop_filter_cancel_tv);
			mGoFilterView = (TextView) mFilterView
					.findViewById(R.id.sliding_pop_filter_ok_tv);
			mTabIndicatorBottomLineLayout = (LinearLayout) mFilterView.findViewById(R.id.tab_bottom_line_layout);

			mCategoryFragment = new CategoryFilterFragment();
			mPriceFrament =	new PriceFilterFragment();
			mViewPagerFragmentList.add(mCategoryFragment);
			mViewPagerFragmentList.add(mPriceFrament);

			mCancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cancelFilter();
				}
			});
			mGoFilterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goFilter();
				}
			});
			// Registering here routes choices from either page to onFilterListener, which updates
			// the strings that goFilter sends.
			setFilterListener(this);
		}

	}

	protected void cancelFilter() {
		if (mActivity instanceof SlidingActivityBase) {
			((SlidingActivityBase) mActivity).toggle();
		}
	}

	/**
	 * Each call creates a new adapter and binds it to the same ViewPager and indicator inside the
	 * one inflated view, so repeated calls return the same view rebound to fresh adapters.
	 */
	public View getView(FragmentManager fragmentManager) {

		CategoryPricePagerAdapter adapter = new CategoryPricePagerAdapter(
				fragmentManager);
		adapter.setFragments(mViewPagerFragmentList);
		adapter.notifyDataSetChanged();
		ViewPager doubleExposePager = (ViewPager) mFilterView
				.findViewById(R.id.sliding_pop_filter_viewpager);
		doubleExposePager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) mFilterView
				.findViewById(R.id.sliding_pop_filter_indicator);
		indicator.setViewPager(doubleExposePager);
		indicator.setOnTabSelectedListener(new TabPageIndicator.OnTabSelectedListener() {

			@Override
			public void onTabSelectedListener(int position) {
				// Hides every bottom-line child and then shows the one at the selected position,
				// so the line layout needs at least as many children as there are tabs (two here).
				for (int i = 0; i < mTabIndicatorBottomLineLayout.getChildCount(); i++) {
					mTabIndicatorBottomLineLayout.getChildAt(i).setVisibility(View.INVISIBLE);
				}
				mTabIndicatorBottomLineLayout.getChildAt(position).setVisibility(View.VISIBLE);
			}

		});

		return mFilterView;
	}

	/**
	 * 执行筛选动作
	 */
	protected void goFilter() {
		// The menu is toggled before the host applies the filter. The names passed are null if
		// nothing was chosen yet, or empty after a choice was cleared.
		if (mActivity instanceof SlidingActivityBase) {
			((SlidingActivityBase) mActivity).toggle();
		}
		if (mActivity instanceof FilterHost) {
			((FilterHost) mActivity).applyFilter(mFilterPriceStr,
					mFilterClassifyName);
		}

	}

	@Override
	public void onFilterListener(FilterType type, TypedItem typedItem) {
		SelreLorLogMng.getInstance().i(TAG, type.name() + ";" + typedItem.typeName);
		// A non-empty name that differs from the stored one is stored. The same name again, or an
		// empty one, clears the stored value to empty, so tapping the selected entry a second time
		// deselects it.
		switch (type) {
		case PRICE:
			if (!TextUtils.isEmpty(typedItem.typeName)
					&& !typedItem.typeName.equals(mFilterPriceStr)) {
				mFilterPriceStr = typedItem.typeName;
			} else {
				mFilterPriceStr = "";
			}
			break;
		case CATEGORY:
			if (!TextUtils.isEmpty(typedItem.typeName)
					&& !typedItem.typeName.equals(mFilterClassifyName)) {
				mFilterClassifyName = typedItem.typeName;
			} else {
				mFilterClassifyName = "";
			}
			break;
		}

	}

	public void onGetFilterItem(DataHolder entity) {
		// A null holder, a null map or an empty map leaves the category page and the stored entity
		// unchanged.
		if (entity != null && entity.entries != null
				&& !entity.entries.isEmpty()) {
			mBrandFilterEntity = entity;
			ArrayList<TypedItem> items = new ArrayList<TypedItem>();
			// Only the map keys become items, each TypedItem carrying just its name; item order
			// follows the key set's iteration order.
			Set<String> classifyNames = mBrandFilterEntity.entries.keySet();
			for (String classify : classifyNames) {
				TypedItem item = new TypedItem();
				item.typeName = classify;
				items.add(item);
			}
			mCategoryFragment.setItems(items);
		}
	}

   /**
    * Both pages report to the same listener; the constructor passes this helper so choices reach
    * its stored price and category fields.
    */
   public void setFilterListener(FilterListener filterListener) {
      mCategoryFragment.setFilterListener(filterListener);
      mPriceFrament.setFilterListener(filterListener);
   }
}
