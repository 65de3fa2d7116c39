/*
 * Builds a search-list header that stacks title, banner, sort, filter, correction and group-buy
 * rows in one LinearLayout and reports their combined heights. Each row reports its own height
 * through a ViewHeightWatcher; the view stores it and pushes the whole and scroll heights to a
 * HeightChangeListener. Sort and filter tabs are built once from server data, and user actions on
 * them go to FilterDataPromoController.getController() when the tag is "bigpromo", otherwise to
 * the FilterDataController given to setFilterDataController. Controllers can hide the banner,
 * correction and group-buy rows through the listener that addViewHideListener registers, so the
 * tag or controller must be set before that call.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.view.ISearchFilter;
import com.selrelor.list.statistics.IntentParams;
import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFilterMainView extends LinearLayout {

    /**
     * Set when the correction row is closed by a click or by a controller; setCorrectData and
     * setReSearchData then return early, so the row cannot come back.
     */
    private boolean hideCorrectView = false;
    /**
     * Set by the controller's hideCoutuanView callback; setCoutuanData then returns early for the
     * rest of this view's life.
     */
    private boolean hideCoutuanView = false;

    /**
     * Once-only guards: setSortData, setFilterData and setShopData return early once their flag is
     * true.
     */
    private boolean hasSortData = false;
    private boolean hasFilterData = false;
    /**
     * Also set by the hideBannerView callback, which blocks any later setShopData.
     */
    private boolean hasShopData = false;

    private SearchSortPopWindow mSortPopWindow;

    /**
     * Last heights in pixels reported by each row's watcher; titleHeight is read once in initViews
     * and never updated. Summed by getHoleHeight and getScrollHeight.
     */
    private int titleHeight = 0;
    private int bannerHeight = 0;
    private int sortHeight = 0;
    private int filterHeight = 0;
    private int correctHeight = 0;
    private int coutuanHeight = 0;

    private SearchTitleView searchTitleView;
    private SearchBannerView searchBannerView;
    private SearchSortView searchSortView;
    private SearchFilterView searchFilterView;
    private SearchCorrectView searchCorrectView;
    private SearchCoutuanView searchCoutuanView;

    /**
     * The last tab built by setSortData; notifyFilterSortBtnStatus toggles its default selection.
     */
    private SearchSortTab filterSortTab;

    /**
     * First sort list received. An empty but non-null list still blocks later setSortData calls,
     * while a null list leaves them open.
     */
    private List<SortItem> normalSortItems;

    /**
     * Set by showNewSearchListTitle; switches the height formulas to sort-based totals and makes
     * setFilterData return early.
     */
    private boolean inNewList = false;

    /**
     * Passed to every SearchSortTab and adds 5dp side padding to the sort row; it must be set
     * before setSortData to have any effect.
     */
    private boolean inSearch = false;

    private ShowFilterPopListener showFilterPopListener;

    private HeightChangeListener heightChangeListener;

    private FilterDataController mFilterDataController;

    public SearchFilterMainView(Context context) {
        this(context, null);
    }

    public SearchFilterMainView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchFilterMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated first because initViews looks up the child rows inside it.
        UIUtils.bindLayout(this, R.layout.ls_search_header_main_view);
        initViews();
    }

    private void initViews() {
        searchTitleView = (SearchTitleView) UIUtils.find(this, R.id.title_view);
        searchBannerView = (SearchBannerView) UIUtils.find(this, R.id.banner_view);
        searchSortView = (SearchSortView) UIUtils.find(this, R.id.sort_view);
        searchFilterView = (SearchFilterView) UIUtils.find(this, R.id.filter_view);
        searchCorrectView = (SearchCorrectView) UIUtils.find(this, R.id.correct_view);
        searchCoutuanView = (SearchCoutuanView) UIUtils.find(this, R.id.coutuan_view);

        // The banner scales against the full screen width, not this view's width.
        searchBannerView.setBaseWidth(CommonUtils2.getScreenWidth(getContext()));

        // All optional rows start hidden and only appear when their data setter shows them.
        searchBannerView.setGone();
        searchSortView.setGone();
        searchFilterView.setTag(getTag());
        searchFilterView.setVisibility(GONE);
        searchCoutuanView.setGone();
        searchCorrectView.setGone();


        titleHeight = searchTitleView.getCustomHeight();


        // Each watcher stores its row's height and, if a listener is set, reports fresh totals;
        // heights that arrive before setHeightChangeListener are kept and included in the next
        // report.
        searchBannerView.setWatcher(new ViewHeightWatcher() {
            @Override
            public void height(int height) {
                bannerHeight = height;
                if (heightChangeListener != null) {
                    LogManager.getInstance().logInfo("SearchFilterMainView --> ", "searchBannerView  = " + height);
                    heightChangeListener.onChange(getHoleHeight(), getScrollHeight());

                }
            }
        });
        searchSortView.setWatcher(new ViewHeightWatcher() {
            @Override
            public void height(int height) {
                LogManager.getInstance().logInfo("SearchFilterMainView --> ", "searchSortView   = " + height);
                sortHeight = height;
                if (heightChangeListener != null) {
                    heightChangeListener.onChange(getHoleHeight(), getScrollHeight());

                }
            }
        });
        searchFilterView.setWatcher(new ViewHeightWatcher() {
            @Override
            public void height(int height) {
                LogManager.getInstance().logInfo("SearchFilterMainView --> ", "searchFilterView   = " + height);
                filterHeight = height;
                if (heightChangeListener != null) {
                    heightChangeListener.onChange(getHoleHeight(), getScrollHeight());
                }
            }
        });
        searchCoutuanView.setWatcher(new ViewHeightWatcher() {
            @Override
            public void height(int height) {
                LogManager.getInstance().logInfo("SearchFilterMainView --> ", "searchCoutuanView   = " + height);
                coutuanHeight = height;
                if (heightChangeListener != null) {
                    heightChangeListener.onChange(getHoleHeight(), getScrollHeight());
                }
            }
        });
        searchCorrectView.setWatcher(new ViewHeightWatcher() {
            @Override
            public void height(int height) {
                LogManager.getInstance().logInfo("SearchFilterMainView --> ", "searchCorrectView   = " + height);
                correctHeight = height;
                if (heightChangeListener != null) {
                    heightChangeListener.onChange(getHoleHeight(), getScrollHeight());

                }
            }
        });
        // Either choice on the correction row closes it for good by setting hideCorrectView.
        searchCorrectView.setActionListener(new SearchCorrectView.ActionListener() {
            @Override
            public void onOriginClick(String origin) {
                searchCorrectView.setGone();
                hideCorrectView = true;
            }

            @Override
            public void onCorrectClick(String correct) {
                searchCorrectView.setGone();
                hideCorrectView = true;
            }
        });

        // Filter row actions go through mFilterDataListener, which forwards only to
        // mFilterDataController.
        searchFilterView.setFilterListener(mFilterDataListener);
    }


    public void setFilterDataController(FilterDataController dataController) {
        mFilterDataController = dataController;
    }


    /**
     * Registers the hide callbacks with the promo controller when the tag is "bigpromo", otherwise
     * with mFilterDataController; when that controller is still null nothing is registered.
     */
    public void addViewHideListener() {
        if (isBigPromo()) {
            FilterDataPromoController.getController().addViewHideListener(notifyViewHideListener);
        } else {
            if (mFilterDataController != null) {
                mFilterDataController.addViewHideListener(notifyViewHideListener);
            }
        }
    }

    private FilterDataController.NotifyViewHideListener notifyViewHideListener = new FilterDataController.NotifyViewHideListener() {
        @Override
        public void hideBannerView() {
            LogManager.getInstance().logInfo("SearchFilterMainView --> ", "hideBannerView");
            // Marking shop data as present here makes later setShopData calls return early, so the
            // banner stays hidden.
            hasShopData = true;
            searchBannerView.setGone();
        }

        @Override
        public void hideCorrectView() {
            LogManager.getInstance().logInfo("SearchFilterMainView --> ", "hideCorrectView");
            hideCorrectView = true;
            searchCorrectView.setGone();
        }

        @Override
        public void hideCoutuanView() {
            LogManager.getInstance().logInfo("SearchFilterMainView --> ", "hideCoutuanView");
            hideCoutuanView = true;
            searchCoutuanView.setGone();

        }
    };

    /**
     * The first non-null handler closes the guard. A null handler is still passed to the banner
     * but leaves later calls allowed.
     */
    public void setShopData(ShopADHandler shopADHandler) {
        if (hasShopData) return;
        if (shopADHandler != null) {
            hasShopData = true;
        }
        searchBannerView.setShopData(shopADHandler);
    }

    /**
     * Options of the single-choice filter tabs that are currently selected; tab toggles add or
     * remove entries, and ontifySingleItemStatus replaces the whole list.
     */
    private List<Option> selectSpecialFilters = new ArrayList<>();

    /**
     * Builds one SearchSortTab per item, only on the first call that finds a non-null list.
     */
    public void setSortData(List<SortItem> sortItems) {
        if (normalSortItems != null) return;

        if (hasSortData) return;

        normalSortItems = sortItems;

        if (sortItems != null && sortItems.size() > 0) {
            hasSortData = true;
            searchSortView.setVisible();

            if (inSearch) {
                searchSortView.setPadding(UIUtils.dip2px(5.0F), 0, UIUtils.dip2px(5.0F), 0);
            }


            // Every tab is wired to the same popup window and to the controller chosen by
            // isBigPromo at click time.
            for (int i = 0; i < sortItems.size(); i++) {

                final SortItem sortItem = sortItems.get(i);

                final SearchSortTab searchSortTab = new SearchSortTab(getContext(), sortItem, inSearch);
                searchSortTab.setFilterListener(mFilterDataListener);
                searchSortTab.setTag(getTag());

                searchSortTab.setSortActionListener(new SearchSortTab.SortActionListener() {
                    @Override
                    public void onSelected() {
                        // Any sort choice closes the more-options popup, resets the sibling tabs
                        // and hides the banner.
                        disSortPopWin();
                        searchSortView.notifyChileClose(searchSortTab);
                        if (isBigPromo()) {
                            // The sort key is value and order joined by an underscore, e.g. value
                            // "price" and order "asc" give "price_asc".
                            FilterDataPromoController.getController().sortDataIn(sortItem.value + "_" + sortItem.order);
                            FilterDataPromoController.getController().hideView("banner");
                        } else {
                            if (mFilterDataController != null) {
                                mFilterDataController.sortDataIn(sortItem.value + "_" + sortItem.order);
                                mFilterDataController.hideView("banner");
                            }
                        }
                    }

                    @Override
                    public void onMutiClick(int status) {
                        disSortPopWin();
                        // Status 1 gives "<value>_asc" and status 2 gives "<value>_desc"; any
                        // other status sends an empty sort string.
                        String sort = "";
                        if (status == 1) {
                            sort = sortItem.value + "_asc";
                        } else if (status == 2) {
                            sort = sortItem.value + "_desc";
                        }
                        searchSortView.notifyChileClose(searchSortTab);
                        if (isBigPromo()) {
                            FilterDataPromoController.getController().sortDataIn(sort);
                            FilterDataPromoController.getController().hideView("banner");
                        } else {
                            if (mFilterDataController != null) {
                                mFilterDataController.sortDataIn(sort);
                                mFilterDataController.hideView("banner");
                            }
                        }
                    }

                    @Override
                    public void onClicked() {

                        disSortPopWin();
                        // Outside big promo a missing controller counts as clickable, so the
                        // filter popup still opens.
                        boolean canClibk = false;
                        if (isBigPromo()) {
                            canClibk = FilterDataPromoController.getController().canClick();
                        } else {
                            canClibk = mFilterDataController == null || mFilterDataController.canClick();
                        }

                        if (canClibk) {
                            if (searchFilterView != null) {
                                searchFilterView.hidePop();
                            }
                            if (showFilterPopListener != null) {
                                showFilterPopListener.show();
                            }
                            // Opening the filter popup clears the default selection on the last
                            // sort tab.
                            notifyFilterSortBtnStatus(false);
                        }
                    }

                    @Override
                    public void showMoreClicked() {
                        // The popup is created lazily and reused by all tabs; clicking while it is
                        // showing dismisses it instead.
                        if (mSortPopWindow == null) {
                            mSortPopWindow = new SearchSortPopWindow(getContext());
                            mSortPopWindow.setBigPromo(isBigPromo());
                            mSortPopWindow.setFilterListener(mFilterDataListener);
                        }
                        if (!mSortPopWindow.isShowing()) {
                            mSortPopWindow.setData(sortItem.subSortItems);
                            // From Android N on, position the popup explicitly below the tab and fill the rest of the screen
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                int[] location = new int[2];
                                searchSortTab.getLocationOnScreen(location);
                                // Popup top is the tab's bottom edge on screen: a tab at y=300
                                // with height 120 gives off=420, and on a 1920px display the popup
                                // is 1500px tall.
                                int off = location[1] + searchSortTab.getHeight();
                                int height = getContext().getResources().getDisplayMetrics().heightPixels - off;
                                mSortPopWindow.setHeight(height);
                                mSortPopWindow.showAtLocation(searchSortTab, Gravity.NO_GRAVITY, 0, off);
                            } else {
                                mSortPopWindow.showAsDropDown(searchSortTab);
                            }
                        } else {
                            mSortPopWindow.dismiss();
                        }
                    }
                });
                // The last sort item's tab becomes filterSortTab and starts unselected.
                if (i == sortItems.size() - 1) {
                    filterSortTab = searchSortTab;
                    notifyFilterSortBtnStatus(false);
                }
                searchSortView.addSort(searchSortTab);
            }
        }
    }

    public void disSortPopWin() {
        if (mSortPopWindow != null && mSortPopWindow.isShowing()) {
            mSortPopWindow.dismiss();
        }
    }

    /**
     * Adds single-choice tabs from singleFilter and popup tabs from arrayList; skipped after a
     * successful call or in new-list mode.
     */
    public void setFilterData(SearchFilter singleFilter, List<SearchFilter> arrayList) {
        if (hasFilterData) return;
        if (inNewList) return;
        searchFilterView.setBackgroundColor(Color.WHITE);
        boolean has = false;
        if (singleFilter != null && singleFilter.options != null && singleFilter.options.size() > 0) {
            has = true;
            List<Option> data = singleFilter.options;
            for (int i = 0; i < data.size(); i++) {
                final Option option = data.get(i);
                // Only options flagged showOut become tabs (style 1); the others are skipped.
                if (option.showOut) {
                    SearchFilterTab searchFilterTab = new SearchFilterTab(getContext());
                    searchFilterTab.setStyle(1);
                    searchFilterTab.setField(singleFilter.field);
                    searchFilterTab.setTitle(option.name);
                    searchFilterTab.setValue(option.value);
                    searchFilterTab.setSelectListener(new SearchFilterTab.SelectListener() {
                        @Override
                        public void selectAction(boolean isSelected) {
                            if (isSelected) {
                                // Each toggle updates the selected list, pushes the full list to
                                // the filter row and hides the banner.
                                selectSpecialFilters.add(option);
                            } else {
                                selectSpecialFilters.remove(option);
                            }
                            searchFilterView.changeSingleFilter(selectSpecialFilters);
                            if (isBigPromo()) {
                                FilterDataPromoController.getController().hideView("banner");
                            } else {
                                if (mFilterDataController != null) {
                                    mFilterDataController.hideView("banner");
                                }
                            }
                            // Analytics params read like "field=brand&value=12&isSelected=true";
                            // the value and selection parts are left out when the option value is
                            // empty.
                            Map<String, String> statistics = new HashMap<>();
                            statistics.put("material_name", option.name);
                            StringBuilder builder = new StringBuilder("field=" + singleFilter.field);
                            if (!TextUtils.isEmpty(option.value)) {
                                builder.append("&value=" + option.value + "&isSelected=" + isSelected);
                            }
                            statistics.put("params", builder.toString());
                            AnalyticsTracker.trackSensorsEventWithoutLastUrl("click_material", statistics, getContext());
                        }
                    });
                    searchFilterView.addFilterTab(searchFilterTab);

                }

            }

        }
        // A non-null list counts as data even when empty, which shows the row and closes the
        // guard.
        if (arrayList != null) {
            has = true;
            for (int i = 0; i < arrayList.size(); i++) {
                final SearchFilter searchFilter = arrayList.get(i);
                final SearchFilterTab searchFilterTab = new SearchFilterTab(getContext());
                searchFilterTab.setStyle(0);
                searchFilterTab.setField(searchFilter.field);
                searchFilterTab.setTitle(searchFilter.title);

                // Each style-0 tab opens or closes a popup for its own SearchFilter, anchored at
                // that tab.
                searchFilterTab.setOpenListener(new SearchFilterTab.OpenListener() {
                    @Override
                    public void openAction(boolean isOpen) {
                        searchFilterView.showPop(isOpen, searchFilterTab, searchFilter);
                    }
                });
                searchFilterView.addFilterTab(searchFilterTab);

            }
        }
        // When neither source had data the row stays gone and hasFilterData stays false, so a
        // later call may still fill it.
        if (has) {
            searchFilterView.setVisibility(VISIBLE);
            hasFilterData = true;
            searchFilterView.notifyAddFinished();
        } else {
            searchFilterView.setVisibility(GONE);
        }

    }

    public void setCorrectData(String correctText, String origin, String correctType) {
        if (hideCorrectView) return;
        searchCorrectView.setCorrectText(correctText, origin, correctType);
    }

    public void setReSearchData(String correctString, String origin, String correctType) {
        if (hideCorrectView) return;
        searchCorrectView.setResearchText(correctString, origin, correctType);
    }

    public void setCoutuanData(SearchListHandler.CoutuanHandler coutuanResponse, IntentParams intentParams) {
        if (hideCoutuanView) return;
        if (coutuanResponse != null) {
            searchCoutuanView.setGroupbuyData(coutuanResponse, intentParams);
        }
    }

    /**
     * Height of the header before scrolling: the sort row in new-list mode, otherwise the title
     * row.
     */
    public int getInitHeight() {
        return inNewList ? sortHeight : titleHeight;
    }

    /**
     * With banner 200, sort 100, filter 90 and no correction or group-buy row this gives 390; in
     * new-list mode sort 100 plus correction 40 gives 140.
     */
    public int getHoleHeight() {
        return inNewList ? sortHeight + correctHeight :
                bannerHeight + sortHeight + filterHeight + correctHeight + coutuanHeight;
    }

    /**
     * Height that can scroll away above the list: e.g. title 120 + banner 200 + sort 100 = 420;
     * only the sort row in new-list mode.
     */
    public int getScrollHeight() {
        return inNewList ? sortHeight : titleHeight + bannerHeight + sortHeight;
    }

    /**
     * Passes the list's scroll offset to the banner, which resizes or moves its ad from it.
     */
    public void changeADHeightWithScroll(int offSetY) {
        searchBannerView.setScrollHeight(offSetY);
    }

    public void hideBannerView() {
        searchBannerView.hideBannerView();
    }

    public void showBannerView() {
        searchBannerView.showBannerView();
    }

    public void addShowFilterPopListerer(ShowFilterPopListener lister) {
        showFilterPopListener = lister;
    }

    public void setHeightChangeListener(HeightChangeListener listener) {
        heightChangeListener = listener;
    }

    public void addTitleActionListener(SearchTitleView.ActionListener listener) {
        searchTitleView.addActionListener(listener);
    }


    public void addCorrectActionListener(SearchCorrectView.ActionListener listener) {
        searchCorrectView.setActionListener(listener);
    }

    public void setTitle(String keyWord) {
        searchTitleView.setTitle(keyWord);
    }

    public void setFilter() {
        searchTitleView.setFilter();
    }

    public void setKeyWord(String keyWord) {
        searchTitleView.setKeyWord(keyWord);
    }

    /**
     * Pushes the multi-choice selection state, keyed by filter field, to the filter row's tabs.
     */
    public void notifyItemStatus(Map<String, List<Option>> data) {
        searchFilterView.notifyItemStatus(data);

    }

    /**
     * Replaces the local selection before updating the tabs, so later toggles start from the
     * controller's state.
     */
    public void ontifySingleItemStatus(List<Option> data) {
        selectSpecialFilters.clear();
        selectSpecialFilters.addAll(data);
        searchFilterView.ontifySingleItemStatus(data);
    }

    /**
     * Does nothing until setSortData has built the last sort tab.
     */
    public void notifyFilterSortBtnStatus(boolean isFilter) {
        if (filterSortTab != null) {
            filterSortTab.setDefaultSelected(isFilter);
        }
    }

    public void notifyFilterTitlesStatus(Map<String, String> data) {
        searchFilterView.notifyFilterTitleStatus(data);
    }

    /**
     * True once the banner watcher has reported a positive height; it stays true until the banner
     * reports zero.
     */
    public boolean isShowAD() {
        return bannerHeight > 0;
    }

    public SearchBannerView getBannerView() {
        return searchBannerView;
    }

    /**
     * Switches to new-list mode: the title, filter and banner rows are hidden and the height
     * methods use the sort-based formulas; no height report is sent from here.
     */
    public void showNewSearchListTitle() {
        inNewList = true;
        setInSearch(true);
        searchTitleView.setVisibility(GONE);
        searchFilterView.setVisibility(GONE);
        searchBannerView.setVisibility(GONE);
    }

    public void setInSearch(boolean inSearch) {
        this.inSearch = inSearch;
    }


    /**
     * The view belongs to a big promotion page when its tag is the string "bigpromo".
     */
    public boolean isBigPromo() {
        boolean result = false;
        Object tag = getTag();
        if (tag != null && tag instanceof String) {
            String tagString = (String) tag;
            if ("bigpromo".equals(tagString)) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Shared by sort tabs, the filter row and the sort popup; every call forwards to
     * mFilterDataController and does nothing while it is null.
     */
    public ISearchFilter.ISearchFilterData mFilterDataListener = new ISearchFilter.ISearchFilterData() {
        @Override
        public boolean canClickListener() {
            boolean result = false;
            result = mFilterDataController != null && mFilterDataController.canClick();
            return result;
        }

        @Override
        public void filterDataIn(List<Option> singleFilters, Map<String, List<Option>> multiFilters, int count) {
            if (mFilterDataController != null) {
                mFilterDataController.filterDataIn(singleFilters, multiFilters, count);
            }
        }

        @Override
        public void hideView(String name) {
            if (mFilterDataController != null) {
                mFilterDataController.hideView(name);
            }
        }

        @Override
        public void sortDataIn(String sort) {
            if (mFilterDataController != null) {
                mFilterDataController.sortDataIn(sort);
            }
        }
    };


    /**
     * Receives getHoleHeight as holdHeight and getScrollHeight as scrollHeight after any row's
     * height changes.
     */
    public interface HeightChangeListener {
        void onChange(int holdHeight, int scrollHeight);
    }

    /**
     * Called when the filter tab is clicked and the active controller allows clicks, after the
     * filter row's popup is closed.
     */
    public interface ShowFilterPopListener {
        void show();
    }
}
