/*
 * Shows a list of group-sale items passed in through the launching Intent, with brand, category,
 * effect and price filters and a sort menu. initPages reads the "group" item list and builds the
 * filter options from it. It then installs a shared ActiveGroupItemHandler over that list through
 * setupItemData, loads the first page through loadItems and showItems, and builds the popups.
 * Listener objects built with this activity drive the popups, filtering and paging through the
 * static accessor methods at the bottom. Filtering copies matches into visibleItems and swaps the
 * list to filteredAdapter, while paging appends to displayItems behind itemAdapter.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.ActiveGroupHandler;
import com.jm.android.selrelor.handler.ActiveGroupItemHandler;
import com.jm.android.selrelor.handler.ClassificationHandler;
import com.jm.android.selrelor.response.ActiveGroupItemResponseData;
import com.jm.android.selrelor.statistics.ShopEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.Statistics.IAdapterItemPos;
import com.jm.android.selrelor.statistics.Statistics.ITraceSalesAmount;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActiveMobileClickListener;
import unnamed.ActiveMobileClickListener2;
import unnamed.ActiveMobileDismissListener;
import unnamed.ActiveMobileImageCallback;
import unnamed.ActiveMobileItemClickListener;
import unnamed.ActiveMobileItemClickListener2;
import unnamed.ActiveGroupAdapter;
import unnamed.ActiveScrollListener;
import unnamed.ActiveTypeItem;
import unnamed.ActiveTypeItemClickListener;
import unnamed.ConsumeTouchListener;
import unnamed.PriceRange;
import unnamed.SortClickListener;
import unnamed.TypeItemClickListener;
import unnamed.TypeItemClickListener2;
import unnamed.TypeListAdapter;

/**
 * Implements ITraceSalesAmount through the two addToShopcar overrides, which tag each cart
 * addition with a position-based sales label and fixed event strings.
 */
public class ActiveMobileActivity extends SelreLorBaseActivity implements ITraceSalesAmount {
	private final String logTag = "ActiveMobileActivity";
	/**
	 * Choice lists for the four filter popups; the popup adapters are handed these same list
	 * objects, and buildFilterOptions or initPricePopup clear and refill them.
	 */
	public ArrayList<ActiveTypeItem> brandFilters = new ArrayList<ActiveTypeItem>();
	public ArrayList<ActiveTypeItem> categoryFilters = new ArrayList<ActiveTypeItem>();
	public ArrayList<ActiveTypeItem> effectFilters = new ArrayList<ActiveTypeItem>();
	public ArrayList<ActiveTypeItem> priceFilters = new ArrayList<ActiveTypeItem>();
	private TextView backButton;
	private TextView shareButton;
	private TextView filterButton;
	private PopupWindow menuPopup;
	private PopupWindow sortPopup;
	private PopupWindow categoryPopup;
	private PopupWindow effectPopup;
	private PopupWindow pricePopup;
	private PullDownView pullDownView;
	private String typeKey;
	private String activeTitle;
	private String bgType;
	private String bgValue;
	private ListView listView;
	private ActiveGroupAdapter itemAdapter;
	/**
	 * Response wrapper built over groupItems by setupItemData and handed to the shared
	 * ActiveGroupItemHandler.
	 */
	ActiveGroupItemResponseData responseData;
	private Map extraParams = new HashMap();
	private int itemTotal;
	private String whereFrom;
	private RelativeLayout titleBar;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	/**
	 * Intermediate copy of the latest filterItems result; applyFilter copies it on into
	 * visibleItems.
	 */
	private List filterResults = new ArrayList();
	/**
	 * Backing list of filteredAdapter, refilled in place by applyFilter so the adapter keeps the
	 * same list object.
	 */
	private List visibleItems = new ArrayList();
	private ActiveGroupAdapter filteredAdapter;
	private TextView brandTab;
	private TextView categoryTab;
	private TextView effectTab;
	private TextView priceTab;
	private LinearLayout tabBar;
	private String brandId;
	private String categoryId;
	private String effectId;
	private String priceRange;
	private boolean filterApplied = false;
	private ListView sortListView;
	private GridView categoryGrid;
	private GridView effectGrid;
	private ListView priceListView;
	/**
	 * Default sort key; read and written only through setSortKey and getSortKey.
	 */
	private String sortKey = "1";
	/**
	 * hasMore and loadingMore are paging flags; showItems reads loadingMore to choose between
	 * append and replace, and resets hasMore to true after each load.
	 */
	private boolean hasMore = true;
	private boolean loadingMore = false;
	private int sortIndex = 0;
	/**
	 * Page size used to derive pageCount in initPages.
	 */
	private int pageSize = 20;
	private int pageCount = 1;
	/**
	 * Full item list from the Intent's "group" extra; filterItems always filters from this list,
	 * not from what is on screen.
	 */
	List groupItems = new ArrayList();
	/**
	 * Backing list of itemAdapter; showItems either appends a page to it or replaces its contents.
	 */
	List displayItems = new ArrayList();
	private String bannerUrl = "";
	private String emptyHint = "";
	private String contentTop;
	private String image;
	/**
	 * Sort condition copied into mSortCondition by getFromPrix for the cart statistics prefix.
	 */
	public String sortCondition = "buyer_number_desc";
	private Bitmap cachedBitmap;
	/**
	 * Maps sort index 0 to 3 to a direction state of 0 or 1; initPages fills it and getSortValue
	 * reads it.
	 */
	private Map sortStates;
	private PopupWindow.OnDismissListener sortDismissListener;
	private View.OnClickListener tabClickListener;
	private ImageView headerImage;
	private View headerView;
	private View.OnClickListener menuClickListener;
	private View placeholderView;

	/**
	 * Listeners are created here, before any views exist, so initPages and the popup builders can
	 * attach them; one dismiss listener is shared by all four filter popups.
	 */
	public ActiveMobileActivity() {
		menuClickListener = new SortClickListener(this);
		sortDismissListener = new ActiveMobileDismissListener(this);
		tabClickListener = new ActiveMobileClickListener2(this);
	}

	/**
	 * Turns a sort index and its current state in sortStates into the sort string sent with a
	 * request, for example index 1 with state 1 gives "price_desc". A null map or an index above 3
	 * only logs and returns null. A state other than 0 or 1 also yields null. The flag argument
	 * does not affect the result.
	 */
	private String getSortValue(int index, boolean flag) {
		String sortValue = null;
		if (this.sortStates == null || index > 3) {
			SelreLorLogMng.getInstance().i("ActiveMobileActivity",
					"\u6392\u5e8f\u65b9\u5f0f\u51fa\u73b0\u4e86\u95ee\u9898");
		} else {
			// sortIndex is updated only on this valid path, so a rejected index leaves the
			// previous value.
			this.sortIndex = index;
			// The int index is autoboxed to an Integer key, matching the Integer keys stored in
			// initPages.
			int state = ((Integer) this.sortStates.get(index)).intValue();
			SelreLorLogMng.getInstance().i("ActiveMobileActivity",
					"\u6392\u5e8f\u65b9\u5f0f  pageNo --" + index + "------" + state);
			// state 0 is ascending, 1 is descending
			switch (index) {
			case 0:
				if (state == 0) {
					sortValue = "popular";
				} else if (state == 1) {
					sortValue = "popular_desc";
				}
				break;
			case 1:
				if (state == 0) {
					sortValue = "price";
				} else if (state == 1) {
					sortValue = "price_desc";
				}
				break;
			case 2:
				if (state == 0) {
					sortValue = "buyer_number";
				} else if (state == 1) {
					sortValue = "buyer_number_desc";
				}
				break;
			case 3:
				if (state == 0) {
					sortValue = "discount";
				} else if (state == 1) {
					sortValue = "discount_desc";
				}
			}
		}

		return sortValue;
	}

	/**
	 * Clears the selected state of all four filter tabs, so at most one tab looks selected after
	 * selectTab.
	 */
	private void clearTabSelection() {
		this.brandTab.setSelected(false);
		this.categoryTab.setSelected(false);
		this.effectTab.setSelected(false);
		this.priceTab.setSelected(false);
	}

	/**
	 * The ids in the cases are the same ids initPages uses to find the four tabs; any other id
	 * leaves every tab unselected.
	 */
	private void selectTab(int viewId) {
		this.clearTabSelection();
		switch (viewId) {
		case 2131165690:
			this.brandTab.setSelected(true);
			break;
		case 2131165691:
			this.categoryTab.setSelected(true);
			break;
		case 2131165692:
			this.effectTab.setSelected(true);
			break;
		case 2131165693:
			this.priceTab.setSelected(true);
		}

	}

	/**
	 * Makes the view focusable in both modes before asking for focus; showItems calls this on the
	 * list before replacing its adapter.
	 */
	private void focusView(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	// Collects the brands, categories and effects that occur in the given items
	private void buildFilterOptions(List items) {
		// A null list leaves all three option lists as they were; a non-null empty list leaves
		// each with only its empty-id entry.
		if (items != null) {
			this.brandFilters.clear();
			ActiveTypeItem allItem = new ActiveTypeItem();
			// Each list starts with an entry whose typeId is empty; filterItems treats an empty id
			// as matching every item.
			allItem.typeId = "";
			allItem.typeName = "全部品牌";
			this.brandFilters.add(allItem);
			this.categoryFilters.clear();
			allItem = new ActiveTypeItem();
			allItem.typeId = "";
			allItem.typeName = "全部分类";
			this.categoryFilters.add(allItem);
			this.effectFilters.clear();
			allItem = new ActiveTypeItem();
			allItem.typeId = "";
			allItem.typeName = "全部功效";
			this.effectFilters.add(allItem);
			Iterator itemIterator = items.iterator();

			while (itemIterator.hasNext()) {
				ActiveGroupHandler.ItemEntity entity = (ActiveGroupHandler.ItemEntity) itemIterator.next();
				// Brand options come from the brand list of known brands, kept only when an item's
				// brandId equals the brand's typeId.
				Iterator filterIterator = mBrandItemList.iterator();

				SpecialTimePopItem filterItem;
				while (filterIterator.hasNext()) {
					filterItem = (SpecialTimePopItem) filterIterator.next();
					if (!TextUtils.isEmpty(entity.brandId) && !TextUtils.isEmpty(filterItem.typeId)
							&& entity.brandId.equals(filterItem.typeId)) {
						ActiveTypeItem brandItem = new ActiveTypeItem();
						brandItem.typeId = filterItem.typeId;
						brandItem.typeName = filterItem.typeName;
						// Whether contains catches a repeat depends on ActiveTypeItem's equality,
						// since a fresh object is built for every match.
						if (!this.brandFilters.contains(brandItem)) {
							this.brandFilters.add(brandItem);
						}
					}
				}

				filterIterator = mCategoryItemList.iterator();

				while (filterIterator.hasNext()) {
					filterItem = (SpecialTimePopItem) filterIterator.next();
					// Every category entry is cast to ClassificationHandler.Category, and items
					// are matched only against its sub_categories, not the top-level typeId.
					ClassificationHandler.Category category = (ClassificationHandler.Category) filterItem;
					// The top-level typeId must be non-empty for its sub-categories to be searched
					// at all.
					if (!TextUtils.isEmpty(entity.categoryId) && !TextUtils.isEmpty(filterItem.typeId)) {
						Iterator subIterator = category.sub_categories.iterator();

						while (subIterator.hasNext()) {
							ClassificationHandler.Category subCategory = (ClassificationHandler.Category) subIterator.next();
							if (entity.categoryId.equals(subCategory.typeId)) {
								ActiveTypeItem categoryItem = new ActiveTypeItem();
								categoryItem.typeId = subCategory.typeId;
								categoryItem.typeName = subCategory.typeName;
								if (!this.categoryFilters.contains(categoryItem)) {
									this.categoryFilters.add(categoryItem);
								}
							}
						}
					}
				}

				filterIterator = mEffectItemList.iterator();

				while (filterIterator.hasNext()) {
					filterItem = (SpecialTimePopItem) filterIterator.next();
					// An item may carry several functionIds, so one item can add several effect
					// options.
					if (entity.functionIds != null && !TextUtils.isEmpty(filterItem.typeId)
							&& Arrays.asList(entity.functionIds).contains(filterItem.typeId)) {
						ActiveTypeItem effectItem = new ActiveTypeItem();
						effectItem.typeId = filterItem.typeId;
						effectItem.typeName = filterItem.typeName;
						if (!this.effectFilters.contains(effectItem)) {
							this.effectFilters.add(effectItem);
						}
					}
				}
			}
		}

	}

	/**
	 * Builds all five popups; it needs outMetrics and the filter lists in place, and initPages
	 * calls it last.
	 */
	private void initPopups() {
		this.initSortPopup();
		this.initCategoryPopup();
		this.initEffectPopup();
		this.initPricePopup();
		this.initMenuPopup();
	}

	private void initSortPopup() {
		// The layout is inflated on every call, but the popup is created only the first time, so
		// later calls do not replace it.
		View view = this.getLayoutInflater()
				.inflate(2130903112, (ViewGroup) null);
		if (this.sortPopup == null) {
			// Sizes are given in scaled density units and converted to pixels, for example 215 at
			// a scaledDensity of 2.0 gives 430 pixels.
			this.sortPopup = new PopupWindow(view,
					(int) (215.0F * this.outMetrics.scaledDensity),
					(int) (336.0F * this.outMetrics.scaledDensity), false);
			this.sortPopup.setBackgroundDrawable(this.getResources()
					.getDrawable(2130838364));
			this.sortPopup.setFocusable(true);
			this.sortPopup.setOnDismissListener(this.sortDismissListener);
			this.sortListView = (ListView) view.findViewById(2131165687);
			TypeListAdapter adapter = new TypeListAdapter(this.mContext);
			// This popup's list shows brandFilters.
			adapter.setItems(this.brandFilters);
			this.sortListView.setAdapter(adapter);
			this.sortListView
					.setOnItemClickListener(new TypeItemClickListener(this));
		}

	}

	private void initCategoryPopup() {
		View view = this.getLayoutInflater()
				.inflate(2130903113, (ViewGroup) null);
		if (this.categoryPopup == null) {
			this.categoryPopup = new PopupWindow(view,
					(int) (215.0F * this.outMetrics.scaledDensity),
					(int) (380.0F * this.outMetrics.scaledDensity), false);
			this.categoryPopup.setBackgroundDrawable(this.getResources()
					.getDrawable(2130838364));
			this.categoryPopup.setFocusable(true);
			this.categoryPopup.setOnDismissListener(this.sortDismissListener);
			this.categoryGrid = (GridView) view.findViewById(2131165688);
			TypeListAdapter adapter = new TypeListAdapter(this.mContext);
			adapter.setItems(this.categoryFilters);
			this.categoryGrid.setAdapter(adapter);
			this.categoryGrid
					.setOnItemClickListener(new ActiveTypeItemClickListener(this));
		}

	}

	private void initEffectPopup() {
		View view = this.getLayoutInflater()
				.inflate(2130903114, (ViewGroup) null);
		if (this.effectPopup == null) {
			this.effectPopup = new PopupWindow(view,
					(int) (215.0F * this.outMetrics.scaledDensity),
					(int) (380.0F * this.outMetrics.scaledDensity), false);
			this.effectPopup.setBackgroundDrawable(this.getResources()
					.getDrawable(2130838364));
			this.effectPopup.setFocusable(true);
			this.effectPopup.setOnDismissListener(this.sortDismissListener);
			this.effectGrid = (GridView) view.findViewById(2131165689);
			TypeListAdapter adapter = new TypeListAdapter(this.mContext);
			adapter.setItems(this.effectFilters);
			this.effectGrid.setAdapter(adapter);
			this.effectGrid
					.setOnItemClickListener(new TypeItemClickListener2(this));
		}

	}

	private void initPricePopup() {
		View view = this.getLayoutInflater()
				.inflate(2130903118, (ViewGroup) null);
		if (this.pricePopup == null) {
			this.pricePopup = new PopupWindow(view,
					(int) (143.0F * this.outMetrics.scaledDensity),
					(int) (380.0F * this.outMetrics.scaledDensity), false);
			this.pricePopup.setBackgroundDrawable(this.getResources()
					.getDrawable(2130838364));
			this.pricePopup.setFocusable(true);
			this.pricePopup.setOnDismissListener(this.sortDismissListener);
			this.priceListView = (ListView) view.findViewById(2131165695);
			TypeListAdapter adapter = new TypeListAdapter(this.mContext);
			// Price options are rebuilt from the PriceRange values, one entry per value in their
			// declared order, with only typeName set.
			this.priceFilters.clear();
			PriceRange[] ranges = PriceRange.values();
			int count = ranges.length;

			for (int index = 0; index < count; ++index) {
				PriceRange range = ranges[index];
				ActiveTypeItem priceItem = new ActiveTypeItem();
				priceItem.typeName = range.getLabel();
				this.priceFilters.add(priceItem);
			}

			adapter.setItems(this.priceFilters);
			this.priceListView.setAdapter(adapter);
			this.priceListView
					.setOnItemClickListener(new ActiveMobileItemClickListener2(
							this));
		}

	}

	private void initMenuPopup() {
		View view = this.getLayoutInflater().inflate(2130903288,
				(ViewGroup) null);
		// The five menu rows share menuClickListener, which has to tell them apart by the clicked
		// view.
		if (this.menuPopup == null) {
			((LinearLayout) view.findViewById(2131166788))
					.setOnClickListener(this.menuClickListener);
			((LinearLayout) view.findViewById(2131166790))
					.setOnClickListener(this.menuClickListener);
			((LinearLayout) view.findViewById(2131166792))
					.setOnClickListener(this.menuClickListener);
			((LinearLayout) view.findViewById(2131166794))
					.setOnClickListener(this.menuClickListener);
			((LinearLayout) view.findViewById(2131166796))
					.setOnClickListener(this.menuClickListener);
			this.menuPopup = new PopupWindow(view,
					(int) (143.0F * this.outMetrics.scaledDensity),
					(int) (240.0F * this.outMetrics.scaledDensity), false);
			this.menuPopup.setBackgroundDrawable(this.getResources()
					.getDrawable(2130838364));
			this.menuPopup.setFocusable(true);
		}

	}

	/**
	 * Marks the filter as applied, runs filterItems with the stored brand, category, effect and
	 * price selections, and shows the matches through filteredAdapter in place of itemAdapter.
	 */
	private void applyFilter() {
		this.filterApplied = true;
		ArrayList matches = this.filterItems(this.brandId, this.categoryId,
				this.effectId, this.priceRange);
		this.filterResults.clear();
		this.filterResults.addAll(matches);
		// The filter button's background is switched to another drawable to show that a filter is
		// active.
		this.filterButton.setBackgroundResource(2130838312);
		this.visibleItems.clear();
		this.visibleItems.addAll(this.filterResults);
		this.listView.setAdapter(this.filteredAdapter);
		this.filteredAdapter.notifyDataSetChanged();
		// The empty layout shows only when nothing matched.
		if (this.visibleItems.size() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			this.emptyLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2016 with result 1001 stops the item adapter's row timers; request 2017 with
		// RESULT_OK starts them again.
		switch (requestCode) {
		case 2016:
			if (resultCode == 1001 && this.itemAdapter != null) {
				this.itemAdapter.stopRowTimers();
			}
			break;
		case 2017:
			if (resultCode == Activity.RESULT_OK) {
				this.itemAdapter.startRowTimers();
			}
		}

	}

	/**
	 * Keeps every item of groupItems that passes all four tests; an empty argument skips that
	 * test. For example, brand "12" with the other three empty keeps only items whose brandId is
	 * "12".
	 */
	private ArrayList filterItems(String brand, String category, String effect, String price) {
		ArrayList result = new ArrayList();
		ArrayList candidates = new ArrayList();
		// Candidates are a shallow copy of groupItems, so the loop below never touches the source
		// list.
		Iterator itemIterator = this.groupItems.iterator();

		while (itemIterator.hasNext()) {
			ActiveGroupHandler.ItemEntity entity = (ActiveGroupHandler.ItemEntity) itemIterator
					.next();
			candidates.add(entity);
		}

		// inclusive price bounds of the selected range
		double minPrice;
		double maxPrice;
		// The price label is turned back into a PriceRange and its bounds, for example P_100_199
		// keeps prices from 100 to 199 inclusive.
		if (!TextUtils.isEmpty(price)) {
			PriceRange range = PriceRange.fromLabel(price);
			switch (range) {
			case P_1_49:
				minPrice = 1.0D;
				maxPrice = 49.0D;
				break;
			case P_50_99:
				minPrice = 50.0D;
				maxPrice = 99.0D;
				break;
			case P_100_199:
				minPrice = 100.0D;
				maxPrice = 199.0D;
				break;
			case P_200_299:
				minPrice = 200.0D;
				maxPrice = 299.0D;
				break;
			case P_300_399:
				minPrice = 300.0D;
				maxPrice = 399.0D;
				break;
			case P_400_599:
				minPrice = 400.0D;
				maxPrice = 599.0D;
				break;
			case P_600_799:
				minPrice = 600.0D;
				maxPrice = 799.0D;
				break;
			case P_800_:
				minPrice = 800.0D;
				maxPrice = 100000.0D;
				break;
			case P_ALL:
				minPrice = 0.0D;
				maxPrice = 100000.0D;
				break;
			default:
				minPrice = 0.0D;
				maxPrice = 100000.0D;
			}
		} else {
			// With no price chosen these bounds are never used, because the empty-price test
			// short-circuits the range check below.
			minPrice = 0.0D;
			maxPrice = 0.0D;
		}

		int size = candidates.size();

		for (int index = 0; index < size; ++index) {
			ActiveGroupHandler.ItemEntity entity = (ActiveGroupHandler.ItemEntity) candidates
					.get(index);
			// The effect test needs non-null functionIds containing the effect id. The price test
			// compares the value getDouble returns for discountedPrice, with 0.0 passed as its
			// fallback argument, against the bounds.
			if ((TextUtils.isEmpty(brand) || brand.equals(entity.brandId))
					&& (TextUtils.isEmpty(category) || category
							.equals(entity.categoryId))
					&& (TextUtils.isEmpty(effect) || entity.functionIds != null
							&& Arrays.asList(entity.functionIds).contains(effect))
					&& (TextUtils.isEmpty(price)
							|| getDouble(entity.discountedPrice, 0.0D) >= minPrice && getDouble(entity.discountedPrice, 0.0D) <= maxPrice)) {
				result.add(entity);
			}
		}

		return result;
	}

	/**
	 * A null response does nothing. A non-empty page is appended when loadingMore is set,
	 * otherwise it replaces displayItems under a new itemAdapter. An empty page clears
	 * displayItems.
	 */
	private void showItems(ActiveGroupItemResponseData data) {
		if (data != null) {
			List items = data.getGroupItems();
			if (items != null && items.size() != 0) {
				SelreLorLogMng.getInstance().i("ActiveMobileActivity",
						"\u6d3b\u52a8\u9875\u5546\u54c1\u6570\u91cf \uff1a " + items.size() + "\u6761");
				if (this.loadingMore) {
					SelreLorLogMng.getInstance().i("TAG", "\u662f\u52a0\u8f7d\u66f4\u591a\u3002\u3002");
					// Appending keeps the same adapter, so only a data-change notification is
					// needed.
					this.displayItems.addAll(this.displayItems.size(), items);
					this.itemAdapter.notifyDataSetChanged();
				} else {
					this.focusView(this.listView);
					this.displayItems.clear();
					SelreLorLogMng.getInstance().i("TAG", "\u662f\u70b9\u51fb\u8bf7\u6c42\u3002\u3002");
					this.displayItems.addAll(items);
					// A new adapter is built for each non-paging load, and the list is scrolled to
					// the top before the adapter is set.
					this.itemAdapter = new ActiveGroupAdapter(this, this.displayItems,
							this.typeKey);
					this.itemAdapter.setFromWhere(this.whereFrom);
					this.listView.setSelection(0);
					this.listView.setAdapter(this.itemAdapter);
				}
			} else {
				this.displayItems.clear();
				if (this.itemAdapter != null) {
					this.itemAdapter.notifyDataSetChanged();
				}
			}

			// After every non-null response, hasMore is reset to true and a fresh scroll listener
			// replaces the previous one.
			this.hasMore = true;
			this.listView.setOnScrollListener(new ActiveScrollListener(this));
		}
	}

	@Override
	public int setModelId() {
		// Falls back to a fixed resource id when the launching Intent carries no "modelid" extra.
		int modelId = this.getIntent().getIntExtra("modelid", -1);
		if (modelId == -1) {
			modelId = 2131165428;
		}

		return modelId;
	}

	@Override
	public int setLayoutId() {
		return 2130903047;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows the share button only when the last ActiveGroupHandler data has non-empty content_top,
	 * then asks the shared ActiveGroupItemHandler for one page and passes it to showItems.
	 * setupItemData must have installed that handler first.
	 */
	public void loadItems(String pageNo, String category, String sort) {
		boolean sortFlag = true;
		if (TextUtils.isEmpty(ActiveGroupHandler.getInstanceForLastData().content_top)) {
			this.shareButton.setVisibility(View.GONE);
		} else {
			this.shareButton.setVisibility(View.VISIBLE);
		}

		if (this.groupItems != null || this.groupItems.size() >= 1) {
			// The buyer-number sorts, ascending or descending, pass false as the last argument to
			// getResponseData; all other sort strings pass true.
			if ("buyer_number_desc".equals(sort) || "buyer_number".equals(sort)) {
				sortFlag = false;
			}

			ActiveGroupItemResponseData data = ActiveGroupItemHandler
					.getInstanceForLastData().getResponseData(pageNo, category, sort,
							sortFlag);
			this.showItems(data);
		}

	}

	/**
	 * The order matters here: the filter options are built from the extras first, and
	 * setupItemData must succeed before the list, the first page, the tabs and the popups are set
	 * up.
	 */
	@Override
	public void initPages() {
		this.filterButton = (TextView) this.findViewById(2131165243);
		this.filterButton.setOnClickListener(this);
		this.titleBar = (RelativeLayout) this.findViewById(2131165250);
		this.tabBar = (LinearLayout) this.findViewById(2131165229);
		this.title = (TextView) this.findViewById(2131165225);
		this.backButton = (TextView) this.findViewById(2131165224);
		this.backButton.setOnClickListener(this);
		this.shareButton = (TextView) this.findViewById(2131165226);
		this.shareButton.setOnClickListener(this);
		Bundle extras = this.getIntent().getExtras();
		// Without extras, groupItems stays the empty list created with the field, and the title is
		// not set.
		if (extras != null) {
			this.groupItems = (List) extras.getSerializable("group");
			this.buildFilterOptions(this.groupItems);
			this.typeKey = extras.getString("type");
			this.bannerUrl = extras.getString("banner_image_url");
			this.activeTitle = extras.getString("mobile_active_title");
			this.bgType = extras.getString("mobile_active_bg_type");
			this.bgValue = extras.getString("mobile_active_bg_value");
			this.title
					.setText(TextUtils.isEmpty(this.activeTitle) ? "\u6d3b\u52a8\u5217\u8868"
							: this.activeTitle);
		}

		this.itemTotal = this.groupItems.size();
		// pageCount is (itemTotal + 20) / pageSize in integer arithmetic, for example 45 items
		// give (45 + 20) / 20 = 3.
		this.pageCount = (this.itemTotal + 20) / this.pageSize;
		// If setupItemData fails, only a toast is shown and none of the views below are
		// initialized, so they stay null.
		if (!this.setupItemData()) {
			ToastTools
					.makeText(this, "\u5c0f\u7f8e\u63d0\u9192\uff1a\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", Toast.LENGTH_SHORT)
					.show();
		} else {
			this.contentTop = ActiveGroupHandler.getInstanceForLastData().content_top;
			this.image = ActiveGroupHandler.getInstanceForLastData().image;
			this.headerView = this.getLayoutInflater().inflate(2130903049,
					(ViewGroup) null);
			this.headerImage = (ImageView) this.headerView
					.findViewById(2131165259);
			this.pullDownView = (PullDownView) this
					.findViewById(2131165246);
			this.pullDownView.init();
			this.pullDownView.setPullDownEnabled(false);
			this.listView = this.pullDownView.getListView();
			this.listView
					.setDivider(this.getResources().getDrawable(2130837511));
			this.listView
					.setDividerHeight((int) (10.0F * this.metrics.density));
			// With no banner URL, an existing header is removed; otherwise the header is added
			// once and the banner image is loaded into it.
			if (TextUtils.isEmpty(this.bannerUrl)) {
				if (this.listView.getAdapter() != null && this.listView != null
						&& this.listView.getHeaderViewsCount() > 0
						&& this.headerView != null) {
					this.listView.removeHeaderView(this.headerView);
				}
			} else {
				if (this.listView.getHeaderViewsCount() == 0) {
					this.listView.addHeaderView(this.headerView);
				}

				this.inflateImageExt(this.bannerUrl, true, false,
						new ActiveMobileImageCallback(this));
				this.headerImage.setOnClickListener(new ActiveMobileClickListener(
						this));
			}

			// Initial directions: indices 0 and 1 start in state 1, indices 2 and 3 in state 0, so
			// index 2 first maps to "buyer_number".
			this.sortStates = new HashMap();
			this.sortStates.clear();
			this.sortStates.put(Integer.valueOf(0), Integer.valueOf(1));
			this.sortStates.put(Integer.valueOf(1), Integer.valueOf(1));
			this.sortStates.put(Integer.valueOf(2), Integer.valueOf(0));
			this.sortStates.put(Integer.valueOf(3), Integer.valueOf(0));
			// The first load asks for page "1" with no category and the "buyer_number_desc" sort.
			this.loadItems("1", (String) null,
					"buyer_number_desc");
			this.pullDownView
					.setPullDownViewOnItemClickListener(new ActiveMobileItemClickListener(
							this));
			// filteredAdapter is bound to visibleItems once here; applyFilter later fills that
			// list and swaps this adapter in.
			this.filteredAdapter = new ActiveGroupAdapter(this,
					this.visibleItems, this.typeKey);
			this.emptyLayout = (RelativeLayout) this
					.findViewById(2131165249);
			// The empty layout gets a touch listener of its own, ConsumeTouchListener.
			this.emptyLayout.setOnTouchListener(new ConsumeTouchListener(this));
			this.emptyText = (TextView) this.emptyLayout
					.findViewById(2131165686);
			// The empty hint text starts INVISIBLE, so it still takes up space.
			this.emptyText.setVisibility(View.INVISIBLE);
			this.brandTab = (TextView) this.findViewById(2131165690);
			this.brandTab.setOnClickListener(this.tabClickListener);
			this.categoryTab = (TextView) this.findViewById(2131165691);
			this.categoryTab.setOnClickListener(this.tabClickListener);
			this.effectTab = (TextView) this.findViewById(2131165692);
			this.effectTab.setOnClickListener(this.tabClickListener);
			this.priceTab = (TextView) this.findViewById(2131165693);
			this.priceTab.setOnClickListener(this.tabClickListener);
			this.placeholderView = this.findViewById(2131165248);
			this.initPopups();
		}

	}

	/**
	 * Wraps groupItems in a new response and installs a new ActiveGroupItemHandler holding it as
	 * the shared last-data instance, replacing any earlier one. The result is whatever setMapItem
	 * returns after initData.
	 */
	public boolean setupItemData() {
		this.responseData = new ActiveGroupItemResponseData(this.groupItems);
		ActiveGroupItemHandler handler = new ActiveGroupItemHandler();
		handler.setResponseData(this.responseData);
		ActiveGroupItemHandler.setInstanceForLastData(handler);
		ActiveGroupItemHandler.getInstanceForLastData().initData();
		return ActiveGroupItemHandler.getInstanceForLastData().setMapItem();
	}

	@Override
	public void addToShopcar(String productid, String pid, int pos) {
		// Position stays -1 when there is no adapter or the adapter is not an IAdapterItemPos, and
		// that value is still passed to getShopCartLabel.
		int position = -1;
		if (this.itemAdapter != null && this.itemAdapter instanceof IAdapterItemPos) {
			position = this.itemAdapter.getPositionById(pid);
		}
		String label = Statistics.getShopCartLabel(this, position);
		this.addToShopcar(productid, pid, pos, label);
	}

	@Override
	public void addToShopcar(String productid, String pid, int pos,
			String saleAmountLabel) {
		// Builds the cart event with fixed id, label and entry strings plus the given sales label,
		// and hands it to the base class.
		ShopEvent event = new ShopEvent();
		event.event_id = "无线专场列表页";
		event.event_label = "列表页添加购物车";
		event.saleAmountLabel = saleAmountLabel;
		event.shopEntry = "无线分会场活动列表";
		super.addToShopcar(productid, pid, pos, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs the analytics resume and pause calls with the activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A non-null source extra gets a "-" suffix, for example "home" becomes "home-"; a missing
		// one becomes the empty string. showItems passes this value to each new adapter.
		this.whereFrom = this.getIntent().getStringExtra("where_to_activemobile");
		if (this.whereFrom != null) {
			this.whereFrom = this.whereFrom + "-";
		} else {
			this.whereFrom = "";
		}

	}

	/**
	 * Handles clicks on the back, share and filter buttons registered in initPages; share opens
	 * ImgURLActivity with contentTop and the active title.
	 */
	@Override
	protected void onClickListener(int viewId) {
		switch (viewId) {
		case 2131165224:
			this.finish();
			break;
		case 2131165226:
			Intent intent = new Intent(this.mContext, ImgURLActivity.class);
			intent.putExtra(ImgURLActivity.webviewContentKey, this.contentTop);
			intent.putExtra(ImgURLActivity.pageTitleKey, this.activeTitle);
			this.startActivity(intent);
			break;
		case 2131165243:
			// The menu popup opens anchored below the filter button.
			this.menuPopup.showAsDropDown(this.filterButton);
		}

	}

	@Override
	public String getFromPrix() {
		Bundle extras = this.getIntent().getExtras();
		this.mSortCondition = this.sortCondition;
		String label = extras.getString("label");
		return Statistics.getLabeledCartPrix(this.mEnterSource,
				this.mSortCondition, label);
	}

	@Override
	protected void onDestroy() {
		// The bitmap stored through setCachedBitmap is recycled here unless it has already been
		// recycled.
		if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
			this.cachedBitmap.recycle();
		}

		super.onDestroy();
	}

	/**
	 * The static methods from here on give code holding an instance access to private fields and
	 * methods; each setter returns the value it stored.
	 */
	public static PopupWindow getMenuPopup(ActiveMobileActivity activity) {
		return activity.menuPopup;
	}

	public static String getBannerUrl(ActiveMobileActivity activity) {
		return activity.bannerUrl;
	}

	public static int getSortIndex(ActiveMobileActivity activity) {
		return activity.sortIndex;
	}

	public static TextView getFilterButton(ActiveMobileActivity activity) {
		return activity.filterButton;
	}

	public static int getPageCount(ActiveMobileActivity activity) {
		return activity.pageCount;
	}

	public static String getSortValueOf(ActiveMobileActivity activity, int index,
			boolean flag) {
		return activity.getSortValue(index, flag);
	}

	public static ActiveGroupAdapter getFilteredAdapter(ActiveMobileActivity activity) {
		return activity.filteredAdapter;
	}

	public static void clearTabSelectionOf(ActiveMobileActivity activity) {
		activity.clearTabSelection();
	}

	public static TextView getEffectTab(ActiveMobileActivity activity) {
		return activity.effectTab;
	}

	public static PopupWindow getPricePopup(ActiveMobileActivity activity) {
		return activity.pricePopup;
	}

	public static void sortItemsFor(ActiveMobileActivity activity, List items) {
		activity.sortItemsByStatus(items);
	}

	public static boolean setLoadingMore(ActiveMobileActivity activity, boolean loadingMore) {
		activity.loadingMore = loadingMore;
		return activity.loadingMore;
	}

	public static PopupWindow getSortPopup(ActiveMobileActivity activity) {
		return activity.sortPopup;
	}

	public static ActiveGroupAdapter getItemAdapter(ActiveMobileActivity activity) {
		return activity.itemAdapter;
	}

	public static boolean isFilterApplied(ActiveMobileActivity activity) {
		return activity.filterApplied;
	}

	public static void selectTabFor(ActiveMobileActivity activity, int viewId) {
		activity.selectTab(viewId);
	}

	public static ListView getListView(ActiveMobileActivity activity) {
		return activity.listView;
	}

	public static TextView getBrandTab(ActiveMobileActivity activity) {
		return activity.brandTab;
	}

	public static TextView getCategoryTab(ActiveMobileActivity activity) {
		return activity.categoryTab;
	}

	public static ImageView getBannerImage(ActiveMobileActivity activity) {
		return activity.headerImage;
	}

	public static String setEffectId(ActiveMobileActivity activity, String effectId) {
		activity.effectId = effectId;
		return activity.effectId;
	}

	public static PopupWindow getEffectPopup(ActiveMobileActivity activity) {
		return activity.effectPopup;
	}

	public static boolean setHasMore(ActiveMobileActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
		return activity.hasMore;
	}

	// Moves ended, sold-out and unsellable items behind the available ones
	private void sortItemsByStatus(List items) {
		ArrayList unavailableItems = new ArrayList();
		ArrayList availableItems = new ArrayList();
		if (items != null) {
			long serverTime = ActiveGroupHandler.getInstanceForLastData().currentServerTime;

			for (int index = 0; index < items.size(); ++index) {
				ActiveGroupHandler.ItemEntity entity = (ActiveGroupHandler.ItemEntity) items.get(index);
				long endTime;
				// A missing or unparseable end time is treated as the server time, so the time
				// test serverTime <= endTime passes for that item.
				if (TextUtils.isEmpty(entity.endTime)) {
					endTime = serverTime;
				} else {
					try {
						endTime = Long.parseLong(entity.endTime);
					} catch (NumberFormatException e) {
						endTime = serverTime;
					}
				}

				if (!TextUtils.isEmpty(entity.hashId)) {
					if (!entity.status.equals("2") && serverTime <= endTime) {
						availableItems.add(entity);
					} else {
						unavailableItems.add(entity);
					}
				} else if (!TextUtils.isEmpty(entity.productId)) {
					if ("0".equals(entity.isSellable)) {
						unavailableItems.add(entity);
					} else {
						availableItems.add(entity);
					}
				} else {
					availableItems.add(entity);
				}
			}

			// The list is rebuilt in place as a stable partition: for example A(ok), B(ended),
			// C(ok) becomes A, C, B, with each group keeping its original order.
			items.clear();
			items.addAll(availableItems);
			items.addAll(unavailableItems);
		}

	}

	public static ListView getPriceListView(ActiveMobileActivity activity) {
		return activity.priceListView;
	}

	public static View getPlaceholderView(ActiveMobileActivity activity) {
		return activity.placeholderView;
	}

	public static String setSortKey(ActiveMobileActivity activity, String sortKey) {
		activity.sortKey = sortKey;
		return activity.sortKey;
	}

	public static String getSortKey(ActiveMobileActivity activity) {
		return activity.sortKey;
	}

	public static PopupWindow getCategoryPopup(ActiveMobileActivity activity) {
		return activity.categoryPopup;
	}

	public static String setBrandId(ActiveMobileActivity activity, String brandId) {
		activity.brandId = brandId;
		return activity.brandId;
	}

	public static String setPriceRange(ActiveMobileActivity activity, String priceRange) {
		activity.priceRange = priceRange;
		return activity.priceRange;
	}

	public static GridView getCategoryGrid(ActiveMobileActivity activity) {
		return activity.categoryGrid;
	}

	public static List getFilteredItems(ActiveMobileActivity activity) {
		return activity.visibleItems;
	}

	public static GridView getEffectGrid(ActiveMobileActivity activity) {
		return activity.effectGrid;
	}

	public static void applyFilterOf(ActiveMobileActivity activity) {
		activity.applyFilter();
	}

	public static ListView getSortListView(ActiveMobileActivity activity) {
		return activity.sortListView;
	}

	public static TextView getPriceTab(ActiveMobileActivity activity) {
		return activity.priceTab;
	}

	public static Bitmap setCachedBitmap(ActiveMobileActivity activity, Bitmap bitmap) {
		activity.cachedBitmap = bitmap;
		return activity.cachedBitmap;
	}

	public static String setCategoryId(ActiveMobileActivity activity, String categoryId) {
		activity.categoryId = categoryId;
		return activity.categoryId;
	}
}
