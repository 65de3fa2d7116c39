/*
 * Search results header that builds its title, banner, sort, filter, correction and group-buy
 * child views from one layout and coordinates them. bindViews hides every optional child and wires
 * listener objects that route child events and height changes back to this view. It also registers
 * a watcher with SearchFilterManager. The setters for banner, sort items and filters act once per
 * instance through guard fields, so repeated data loads don't add duplicate tabs. Scrolling is
 * forwarded to the banner, and package-visible counters feed getSelectedCount and the related
 * queries.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import unnamed.FilterTabClickListener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.handler.ShopADHandler;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.pojo.SortItem;
import com.jm.android.selrelor.tools.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFilterMainView extends LinearLayout {

    private SearchTitleView titleView;
    SearchBannerView bannerView;
    SearchSortView sortView;
    SearchFilterView filterView;
    SearchCorrectView correctView;
    SearchCoutuanView coutuanView;
    private SearchSortTab filterTab;

    public interface SortListener {
        public void onSortChanged(int index, int mode);
    }

    public interface FilterListener {
        public void onFilterClick();
    }

    SortListener sortListener;
    FilterListener filterListener;
    /**
     * When set, setCorrection and setCoutuan return without touching their views.
     */
    boolean correctLocked = false;
    boolean coutuanLocked = false;
    /**
     * Set once a non-empty sort list has been turned into tabs.
     */
    private boolean sortInitialized = false;
    /**
     * Set only when setFilters found highlights or filters to show.
     */
    private boolean filterInitialized = false;
    private List<SortItem> sortItems;

    /**
     * Becomes true after the first non-null banner handler, which blocks later setBanner calls.
     */
    boolean bannerShown = false;

    public SearchFilterMainView(Context context) {
        this(context, null);
    }

    public SearchFilterMainView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchFilterMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DialogUtils.inflate(this, R.layout.search_header_main_view);
        bindViews();
    }

    private void bindViews() {
        titleView = (SearchTitleView) DialogUtils.findView(this, R.id.title_view);
        bannerView = (SearchBannerView) DialogUtils.findView(this, R.id.banner_view);
        sortView = (SearchSortView) DialogUtils.findView(this, R.id.sort_view);
        filterView = (SearchFilterView) DialogUtils.findView(this, R.id.filter_view);
        correctView = (SearchCorrectView) DialogUtils.findView(this, R.id.correct_view);
        coutuanView = (SearchCoutuanView) DialogUtils.findView(this, R.id.coutuan_view);

        // The container width must be known before bannerView.bind measures the space for the shop
        // name.
        bannerView.setContainerWidth(DialogUtils.getScreenSize(getContext())[0]);
        bannerView.hide();
        sortView.hide();
        filterView.setVisibility(View.GONE);
        coutuanView.hide();
        correctView.hide();


        // titleCount holds the title view's default height as returned by getDefaultHeight.
        titleCount = titleView.getDefaultHeight();



        // Each listener object receives this view so it can reach the package-visible fields and
        // callbacks.
        bannerView.setListener(new BannerHeightListener(this));
        sortView.setSortListener(new SortViewListener(this));
        filterView.setListener(new FilterViewListener(this));
        coutuanView.setListener(new CoutuanHeightListener(this));
        correctView.setCorrectListener(new CorrectClickListener(this));


        correctView.setHeightListener(new CorrectHeightListener(this));


        SearchFilterManager.getInstance().registerWatcher(new SelectedFilterWatcher(this));
    }

    /**
     * Banner 或 Shop
     */
    public void setBanner(ShopADHandler handler) {
        // A null handler still reaches bind, which hides the banner, but leaves the guard open for
        // a later non-null handler.
        if (bannerShown) {
            return;
        }

        if (handler != null) {
            bannerShown = true;
        }

        bannerView.bind(handler);
    }

    public void setSortItems(List<SortItem> sortItems) {
        // An empty but non-null list is stored too, so it also blocks later calls even though no
        // sort tabs were made.
        if (this.sortItems != null) {
            return;
        }
        if (sortInitialized) {
            return;
        }

        this.sortItems = sortItems;

        if (sortItems != null && sortItems.size() > 0) {
            sortInitialized = true;
            sortView.show();

            for (int i = 0; i < sortItems.size(); i++) {
                SortItem item = sortItems.get(i);
                SearchSortTab tab = new SearchSortTab(getContext());
                // Items supporting both directions get mode 101 and an AscDescSortTypeListener;
                // all others get mode 100 and a CommonSortTypeListener.
                if (item.isSupportAsc && item.isSupportDesc) {
                    tab.setMode(101);
                    tab.setListener(new AscDescSortTypeListener(this, tab, item));
                } else {
                    tab.setMode(100);
                    tab.setListener(new CommonSortTypeListener(this, tab, item));
                }
                tab.setTitle(item.title);
                tab.setDefault(item.isDefault());

                sortView.addTab(tab);
            }
        }

        // The filter tab is appended once, after any sort tabs.
        if (filterTab == null) {
            // Mode 102 marks the filter tab; the null check keeps a second call from adding
            // another one.
            filterTab = new SearchSortTab(getContext());
            filterTab.setMode(102);
            filterTab.setTitle("筛选");
            filterTab.setListener(new FilterTabClickListener(this));
            sortView.addTab(filterTab);
        }
    }

    public void setFilters(SearchFilter highlights, List<SearchFilter> filters) {
        // Once tabs have been added, later calls are ignored.
        if(filterInitialized){return;}
        filterView.setBackgroundColor(Color.WHITE);
        boolean hasFilters = false;
        if (highlights != null) {
            List<Option> options = highlights.options;
            if (options != null && options.size() > 0) {
                for (int j = 0; j < options.size(); j++) {
                    Option option = options.get(j);
                    // Only options flagged showOut become highlight tabs, yet any non-empty
                    // options list sets hasFilters even if none qualify.
                    if (option.showOut) {
                        SearchFilterTab spfTab = new SearchFilterTab(getContext());
                        spfTab.setMode(1);
                        spfTab.setField(highlights.field);
                        spfTab.setName(option.name);
                        spfTab.setSelectListener(new HighlightOptionSelectListener(this, option));
                        filterView.addTab(spfTab);
                    }
                }
                hasFilters = true;
            }
        }

        // A non-null list sets hasFilters even when it is empty, which makes the filter row
        // visible.
        if (filters != null) {
            for (int j = 0; j < filters.size(); j++) {
                SearchFilter filter = filters.get(j);

                SearchFilterTab filterTab = new SearchFilterTab(getContext());
                filterTab.setMode(0);

                filterTab.setField(filter.field);
                filterTab.setName(filter.title);
                filterTab.setSelectListener(new CommonFilterSelectListener(this, filterTab, filter));

                filterView.addTab(filterTab);
            }
            hasFilters = true;
        }

        if (hasFilters) {
            filterView.setVisibility(View.VISIBLE);
            filterInitialized = true;
            // Runs once, after all tabs have been added.
            filterView.adjustTabWidths();
        } else {
            filterView.setVisibility(View.GONE);
        }

    }

    public void setCorrection(String correct, String original) {
        if (correctLocked) { return;}
        correctView.setCorrection(correct, original);
    }

    public void setCoutuan(String rule, String tips, String gift) {
        if (coutuanLocked) {
            return;
        }
        coutuanView.bindTexts(rule, tips, gift);
    }

    private int titleCount = 0;
    int sortFilterCount = 0;
    int priceCount = 0;
    int brandCount = 0;
    int categoryCount = 0;
    int otherCount = 0;
    List<Option> selectedOptions = new ArrayList<Option>();
    public int getTitleCount(){
        return titleCount;
    }
    /**
     * Sums all five selection counters.
     */
    public int getSelectedCount() {
        return sortFilterCount + priceCount + brandCount + categoryCount + otherCount;
    }

    /**
     * Adds the title value to the sort-filter and price counters only.
     */
    public int getVisibleCount() {
        return titleCount + sortFilterCount + priceCount;
    }

    public void scrollBanner(int dy) {
        // The raw dy is passed through; SearchBannerView triples it and adds it to its saved
        // baseline.
        bannerView.adjustHeight(dy);
    }

    public void lockBanner() {
        // While locked, the banner reports height 0 on every scroll.
        bannerView.lock();
    }

    public void unlockBanner() {
        // Restores the banner to its full height and makes that height the new scroll baseline.
        bannerView.unlock();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setTitleListener(SearchTitleView.TitleListener l) {
        titleView.setTitleListener(l);
    }

    public void setCorrectListener(SearchCorrectView.CorrectListener l) {
        // Replaces the CorrectClickListener installed in bindViews, since the correction view
        // holds a single listener.
        correctView.setCorrectListener(l);
    }

    public void setTitleHint(String hint) {
        titleView.showTitleMode(hint);
    }

    public void setTitleText(String keyword) {
        titleView.showInputMode(keyword);
    }

    public void setOptions(Map<String, List<Option>> options) {
        filterView.setOptions(options);
    }

    public void setSelectedOptions(List<Option> options) {
        // A local copy is kept in selectedOptions; options must be non-null because addAll is
        // called on it.
        selectedOptions.clear();
        selectedOptions.addAll(options);

        filterView.setSelectedOptions(options);
    }

    public void setFilterHighlight(boolean bool) {
        // Does nothing until setSortItems has created the filter tab; true applies the highlight
        // color, false the grey one.
        if (filterTab != null) {
            if (bool) {
                filterTab.applyTitleColor(getResources().getColor(R.color.color_fe4070));
            } else {
                filterTab.applyTitleColor(getResources().getColor(R.color.cor_999999));
            }
        }
    }

    public void setFilterValues(Map<String, String> values) {
        filterView.updateTitles(values);
    }

    public boolean hasSortFilter() {
        // True when the sort-filter counter is positive.
        return sortFilterCount > 0;
    }



}
