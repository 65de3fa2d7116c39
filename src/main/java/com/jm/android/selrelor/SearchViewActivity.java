/*
 * Runs a three-page search drawer: a category list, a brand feed built on the inherited mall page,
 * and an effect grid, switched by tabs or swipes. initPages binds the header and tabs and sets a
 * pager adapter whose instantiateItem binds each page's views and fills it from inherited static
 * lists. requestData asks for fresh categories and effects. The answer passes through
 * SearchCategoryRequestListener to handler3, which copies it into those lists and re-applies them
 * to both pages. Effect-grid taps end in onFilterItemSelected, which either opens HomeActivity
 * with the pick or filters the mall feed.
 */
package com.jm.android.selrelor;

import unnamed.SearchLabelType;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.EffectGridAdapter;
import com.jm.android.selrelor.adapter.FilterTypeAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.handler.PullDownBgHandler.Category;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.net.PullDownBgApi;
import com.jm.android.selrelor.pojo.FilterTypeBean;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.jumeisdk.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SearchViewActivity extends SelreLorMallNewActivity implements SearchFilter.FilterListener {

    /**
     * Gets category entries from addCategoryItems and hot items from prependHotItems at the front;
     * nothing here clears it, so each apply pass adds to it.
     */
    private ArrayList<SpecialTimePopItem> hotItems = new ArrayList<SpecialTimePopItem>();
    /**
     * Holds the list last passed to setCategories, cleared at every call, and is the source
     * buildFilterTypes reads.
     */
    ArrayList<Category> categories = new ArrayList<Category>();
    /**
     * Flattened rows for the category list: each parent that has sub-categories, followed by its
     * children. Rows are only added, and addFilterType keeps out repeats by type id.
     */
    private ArrayList<FilterTypeBean> filterTypes = new ArrayList<FilterTypeBean>();
    /**
     * Replaced as a whole by setJumpableImages; item positions in JumpableImageClickListener index
     * into it.
     */
    private ArrayList<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();
    /**
     * Backing list of the effect grid adapter; positions in EffectItemClickListener index into it.
     */
    private ArrayList<SpecialTimePopItem> effectItems = new ArrayList<SpecialTimePopItem>();
    /**
     * The category page views stay null until the pager builds page 0; updateCategoryView returns
     * early while any of them is null.
     */
    private ListView categoryListView;
    private RelativeLayout categoryRefreshLayout;
    private FilterTypeAdapter categoryAdapter;
    private ProgressBar categoryLoadingBar;
    private CategoryRefreshListener categoryRefreshListener;
    private JumpableImageClickListener jumpableImageClickListener;

    /**
     * The effect page views stay null until the pager builds page 2; updateEffectView and
     * onPageSelected check for that.
     */
    private GridView effectGridView;
    private RelativeLayout effectRefreshLayout;
    private EffectGridAdapter effectAdapter;
    private ProgressBar effectLoadingBar;
    private EffectRefreshListener effectRefreshListener;
    private EffectItemClickListener effectItemClickListener;

    private EditText searchEditText;
    private TextView backButton;
    TextView deleteButton;
    private ViewPager viewPager;
    private TextView categoryTab,brandTab, effectTab;
    private View categoryTabLine, brandTabLine, effectTabLine;
    private LayoutInflater inflater;
    /**
     * Page layouts in tab order: 0 category, 1 brand, 2 effect. Its size is the page count, and
     * the indexes match the switches in instantiateItem, TabClickListener and onPageSelected.
     */
    private List<Integer> pageLayouts;
    /**
     * Written only by tab taps and used to move the pager; a swipe changes the page without
     * updating it.
     */
    private int currentTab;

    private View.OnClickListener tabClickListener;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private android.support.v4.view.PagerAdapter pagerAdapter;

    @Override
    public void initPages() {
        backButton = (TextView)findViewById(R.id.search_back);
        searchEditText = (EditText)findViewById(R.id.search_edittext);
        deleteButton = (TextView) findViewById(R.id.search_edit_delete_btn);
        // Hidden at start; the watcher below shows it once the box holds text.
        deleteButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The delete button is visible only while the box has at least one character, for
                // example after typing, and hides again when the text is emptied.
                if(s.length() == 0){
                    deleteButton.setVisibility(View.INVISIBLE);
                }else{
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search box itself is not used for typing here; its touches go to
        // SearchEditTouchListener.
        searchEditText.setOnTouchListener(new SearchEditTouchListener(this));
        viewPager = (ViewPager)findViewById(R.id.pager);
        categoryTab = (TextView)findViewById(R.id.tab_category);
        categoryTabLine = findViewById(R.id.tab_category_line);
        brandTab = (TextView)findViewById(R.id.tab_brand);
        brandTabLine = findViewById(R.id.tab_brand_line);
        effectTab = (TextView)findViewById(R.id.tab_effect);
        effectTabLine = findViewById(R.id.tab_effect_line);
        inflater = LayoutInflater.from(this);
        // Order matters: position n of the pager builds pageLayouts.get(n) and runs case n of
        // instantiateItem.
        pageLayouts = new ArrayList<Integer>();
        pageLayouts.add(R.layout.searchview_categoryfragment_layout);
        pageLayouts.add(R.layout.selrelor_mall_new_layout);
        pageLayouts.add(R.layout.searchview_effectfragment_layout);
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        tabClickListener = new TabClickListener();
        categoryTab.setOnClickListener(tabClickListener);
        brandTab.setOnClickListener(tabClickListener);
        effectTab.setOnClickListener(tabClickListener);
        pageChangeListener = new TabPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
// The listeners live in fields so every rebuild of a page and every onPageSelected call attaches
// the same instances.
categoryRefreshListener = new CategoryRefreshListener();
        jumpableImageClickListener = new JumpableImageClickListener();
        effectRefreshListener = new EffectRefreshListener();
        effectItemClickListener = new EffectItemClickListener();
        // Registers this screen, so taps in the effect grid come back to onFilterItemSelected
        // here.
        setFilterListener(this);
    }

    /**
     * ViewPager can destroy a page and ask for it again, so each call to instantiateItem rebinds
     * that page's fields and re-applies its data.
     */
    class TabPagerAdapter extends android.support.v4.view.PagerAdapter {

        private TabPagerAdapter() {}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = null;
            // The page is added to the container before the lookups below because they search the
            // activity's views, which include this page only once it is attached.
            pageView = inflater.inflate(pageLayouts.get(position), null);
            container.addView(pageView);
            switch(position){
                case 0:
                    categoryListView = (ListView)findViewById(R.id.category_listview);
                    categoryLoadingBar = (ProgressBar)findViewById(R.id.category_try_connect_net_rl);
                    categoryRefreshLayout = (RelativeLayout)findViewById(R.id.category_net_refresh_rl);
                    
                    // The category list gets no row-click handler; only its refresh area reacts to
                    // taps.
                    categoryListView.setOnItemClickListener(null);
                    categoryRefreshLayout.setOnClickListener(categoryRefreshListener);
                    // Fills the page from the inherited lists: categories first, then hot items
                    // placed at the front of hotItems, then the recommended images.
                    applyCategoryData();
                    applyHotCategoryData();
                    applyRecommendData();
                    break;
                case 1:

                // The brand page reuses the mall layout: it hides the views with ids top and
                // buttom and sets up the inherited mall fields.
                pageValue = "drawer_brand";
                findViewById(R.id.top).setVisibility(View.GONE);
                findViewById(R.id.buttom).setVisibility(View.GONE);
                    emptyLayout = (RelativeLayout) findViewById(R.id.spt_filter_empty_layout);
                    TextView goToTV = (TextView) emptyLayout.findViewById(R.id.spt_filter_empty_goto);
                    goToTV.setText("去逛逛");
                    // Consumes every touch on the empty view, so touches stop there and reach no
                    // view behind it.
                    emptyLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    // The empty view's link closes this screen.
                    goToTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SearchViewActivity.this.finish();
                        }
                    });
                    // Reads the stored postcode from the httphead preferences; a missing value
                    // gives an empty string.
                    prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
                    postCode = prefs.getString("postcode", "");                    
                    footerView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view,null,false);
                    headerView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.specaltime_card_head_layout,null,false);
                    mEmptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                    mEmptyText = (TextView) findViewById(R.id.empty_text);
                    mEmptyGoto = (TextView) findViewById(R.id.empty_goto);
                    mEmptyText.setText("抱歉，当前网络情况不佳");
                    // The refresh link and, below, the scroll-top button send their clicks to the
                    // activity's own click handling.
                    mEmptyGoto.setOnClickListener(SearchViewActivity.this);
                    mEmptyGoto.setText("点击刷新");
                    initTitleBar();
                    pullDownView = (PullDownView)findViewById(R.id.feeds);
                    pullDownView.init();
                    pullDownView.setDividerEnabled(false);
                    // Here this is the pager adapter; each brand listener passes the activity to
                    // its mall base class.
                    pullDownView.setOnRefreshListener(new SearchBrandRefreshListener(this));
                    dealsListView = pullDownView.getListView();
                    dealsListView.setOnScrollListener(new SearchBrandScrollListener(this));
                    dealsListView.setDividerHeight(1);
                    cardTypeLayout = (RelativeLayout) findViewById(R.id.card_type_lay);
                    cardTypeGallery = (HorizontialListView) findViewById(R.id.card_type_gallery);
                    cardTypeCursor = (TextView) findViewById(R.id.card_type_cursor);
                    // The card header is bound and added as the list's header before any cards are
                    // requested.
                    bindCardLayout(headerView);
                    dealsListView.addHeaderView(headerView, null, true);
                    // The progress dialog is shown before loadSpecialCards starts.
                    showProgressDialog("正在加载，请稍候...");
                    dealList = new ArrayList<>();
                    // A pageValue extra chooses the card source; a missing or empty value, or the
                    // text "null", falls back to drawer_brand. Example: extra "null" fails the
                    // check, so the else branch loads with drawer_brand.
                    String bannerUrl = null;
                    if(getIntent() != null) {
                        bannerUrl = getIntent().getStringExtra("pageValue");
                    }
                    if(bannerUrl != null && !bannerUrl.equals("null") && !bannerUrl.equals("")) {
                        pageValue = bannerUrl;
                        loadSpecialCards("1", pageValue, false, true);
                    }else{
                        pageValue = "drawer_brand";
                        loadSpecialCards("1", pageValue, false, true);
                    }
                    pullDownView.setPullDownViewOnItemClickListener(new SearchBrandItemClickListener(this));
                    scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
                    findViewById(R.id.scrolltop_btn).setOnClickListener(SearchViewActivity.this);
                    break;
                case 2:
                    // Attaches the grid's click handler and its refresh area, then fills the grid
                    // from mEffectItemList through applyEffectData.
                    effectGridView = (GridView)findViewById(R.id.all_effect_grid);
                    effectLoadingBar = (ProgressBar)findViewById(R.id.effect_try_connect_net_rl);
                    effectRefreshLayout = (RelativeLayout)findViewById(R.id.effect_net_refresh_rl);
                    effectGridView.setOnItemClickListener(effectItemClickListener);
                    effectRefreshLayout.setOnClickListener(effectRefreshListener);
                    applyEffectData();
                    break;
            }

            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fields bound for this page keep pointing at the removed views until
            // instantiateItem builds the page again.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Three pages, one per entry in pageLayouts.
            return pageLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.active_search_view;
    }

    /**
     * Runs the inherited click handling first, then closes the screen when the id is the back
     * button's.
     */
    @Override
    protected void onClickListener(int id) {
        super.onClickListener(id);
        if(id == R.id.search_back) {
            finish();
        }
    }

    @Override
    public boolean isShowBottom() {
        return false;
    }

    /**
     * Highlights the tapped tab and moves the pager. onPageSelected repeats the highlight, so a
     * tap and a swipe end with the same look; when the page does not change, the marking done here
     * stands.
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The enter and exit calls bracket the handler for the tracing library, so the exit
            // comes after all the work.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Every tab is reset before one is marked, so exactly one tab stays highlighted; an
            // unknown id marks none and moves the pager to the previous currentTab.
            resetTabColors();
            int id = view.getId();
            if(id == R.id.tab_category) {
                currentTab = 0;
                categoryTab.setTextColor(Color.parseColor("#e50150"));
                categoryTabLine.setVisibility(View.VISIBLE);
            }else if(id == R.id.tab_brand){
                currentTab = 1;
                brandTab.setTextColor(Color.parseColor("#e50150"));
                brandTabLine.setVisibility(View.VISIBLE);
            }else if(id == R.id.tab_effect){
                currentTab = 2;
                effectTab.setTextColor(Color.parseColor("#e50150"));
                effectTabLine.setVisibility(View.VISIBLE);
            }
            viewPager.setCurrentItem(currentTab);
            NBSEventTraceEngine.onClickEventExit();
        }
        
    }

    /**
     * Sets all three tabs back to #333333 and hides every underline; callers then mark the chosen
     * tab.
     */
    private void resetTabColors() {
        categoryTab.setTextColor(Color.parseColor("#333333"));
        brandTab.setTextColor(Color.parseColor("#333333"));
        effectTab.setTextColor(Color.parseColor("#333333"));
        categoryTabLine.setVisibility(View.INVISIBLE);
        brandTabLine.setVisibility(View.INVISIBLE);
        effectTabLine.setVisibility(View.INVISIBLE);
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Runs for swipes and for setCurrentItem alike, and each time re-marks the tab and
         * reattaches the shown page's handlers.
         */
        @Override
        public void onPageSelected(int position) {
            resetTabColors();
            switch(position){
            case 0:
                categoryTab.setTextColor(Color.parseColor("#e50150"));
                categoryTabLine.setVisibility(View.VISIBLE);
                categoryListView.setOnItemClickListener(null);
                categoryRefreshLayout.setOnClickListener(categoryRefreshListener);
                break;
            case 1:
                brandTab.setTextColor(Color.parseColor("#e50150"));
                brandTabLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                effectTab.setTextColor(Color.parseColor("#e50150"));
                effectTabLine.setVisibility(View.VISIBLE);
                // Null checks cover the effect page, whose views exist only once the pager has
                // built page 2.
                if(effectGridView != null && effectItemClickListener != null){
                    effectGridView.setOnItemClickListener(effectItemClickListener);
                }
                if(effectRefreshLayout != null && effectRefreshListener != null){
                    effectRefreshLayout.setOnClickListener(effectRefreshListener);
                }
                break;
            }
        }
    }

    
    /**
     * Appends the given entries to hotItems and, once the category page has an adapter, asks it to
     * redraw.
     */
    public void addCategoryItems(ArrayList<Category> list) {
        hotItems.addAll(list);
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Replaces the category list and rebuilds the rows. filterTypes is not cleared, so rows from
     * earlier calls stay and addFilterType drops repeats by type id. The adapter is created only
     * when the list view exists, that is after page 0 is built, and only when there are rows.
     */
    public void setCategories(ArrayList<Category> categories) {
        this.categories.clear();
        if (categories.size() > 0) {
            this.categories.addAll(categories);
            if (this.categories != null) {
                buildFilterTypes();
            }
            if (filterTypes != null && filterTypes.size() > 0 && categoryListView != null) {
                categoryAdapter = new FilterTypeAdapter(this,filterTypes);
                categoryListView.setAdapter(categoryAdapter);
            }
        } else {
            // Empty input: offline, only a hint shows. Online, requestData fetches again, and
            // handler3 applies only a non-empty answer, so an empty answer does not start another
            // round.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNoNetworkHint(this, false);
            }else{
                requestData();
            }
        }
        // Always runs last, so the page shows either the rows or the refresh area and the loading
        // bar is hidden.
        updateCategoryView();
    }
    
    /**
     * New items go before the existing ones. Example: hotItems [a, b] and list [x] give [x, a, b].
     * An empty hotItems just receives the list.
     */
    public void prependHotItems(ArrayList<SpecialTimePopItem> list) {
        if (hotItems.size() > 0) {
            hotItems.addAll(0, list);
        } else {
            hotItems.addAll(list);
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Clears first, so an empty input leaves no images, and the adapter redraws if it exists.
     */
    public void setJumpableImages(ArrayList<JumpableImage> items) {
        this.jumpableImages.clear();
        if (items.size() > 0) {
            jumpableImages.addAll(items);
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Categories without sub-categories add no rows, not even for the parent. Example: parent A
     * (id 10) with children B (11) and C (12) gives [A, B, C]. A is built again for C, but
     * addFilterType drops it as a repeat, so each parent comes before its first child.
     */
    protected void buildFilterTypes(){
        for(Category category : categories){
            boolean hasSubCategory = false;
            if(category.sub_categories != null && category.sub_categories.size() > 0){
                hasSubCategory = true;
            }
            if(hasSubCategory){
                for(Category categorySub : category.sub_categories){
                    FilterTypeBean filterType = new FilterTypeBean();
                    filterType.setFilterTypeName(category.typeName);
                    filterType.setTypeId(category.typeId);
                    // The parent row is level 0, not selectable, and carries the category image.
                    filterType.setSubLevel(0);
                    filterType.setChoiceble(false);
                    filterType.setImageURL(category.imageURL);
                    addFilterType(filterType);

                    FilterTypeBean typeBean = new FilterTypeBean();
                    typeBean.setFilterTypeName(categorySub.typeName);
                    typeBean.setTypeId(categorySub.typeId);
                    // The child row is level 1, selectable, and linked to its parent by fatherId.
                    typeBean.setSubLevel(1);
                    typeBean.setFatherId(category.typeId);
                    typeBean.setChoiceble(true);
                    addFilterType(typeBean);
                }
            }
        }
    }

    /**
     * Linear scan over all rows; the first row with a type id equal to the new one blocks the add,
     * so the earliest row for an id wins.
     */
    protected void addFilterType(FilterTypeBean type){
    	boolean addable = true;
    	for(FilterTypeBean bean : filterTypes){
    		if(bean.getTypeId().equals(type.getTypeId()))
    		{
    			addable = false;
    			break;
    		}
    	}
    	if(addable)
    		filterTypes.add(type);
    }

    /**
     * Does nothing until page 0 is built. After that the loading bar hides and the list shows when
     * there is at least one row; otherwise the refresh area shows.
     */
    private void updateCategoryView() {
        if (categoryRefreshLayout == null || categoryListView == null || categoryLoadingBar == null) {
            return;
        }
        categoryLoadingBar.setVisibility(View.GONE);
        if (filterTypes.size() > 0) {
            categoryRefreshLayout.setVisibility(View.GONE);
            categoryListView.setVisibility(View.VISIBLE);
        } else {
            categoryRefreshLayout.setVisibility(View.VISIBLE);
            categoryListView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs two events with the tapped image's name, then dispatches the image at the same position
     * in jumpableImages.
     */
    private class JumpableImageClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            EventTracker.trackEvent(mContext, "搜索分类抽屉", "搜索抽屉分类子项点击量");
            EventTracker.onLabelEvent(mContext, "搜索分类抽屉", "搜索抽屉分类关键词", jumpableImages.get(position).name, "");
            dispatchJumpableImageClickEvent(jumpableImages.get(position), "");
            NBSEventTraceEngine.onItemClickExit();
        }
        
    }
    
    /**
     * Shows the loading bar and fetches again; handler3 hides the bar through updateCategoryView
     * when the answer or failure arrives.
     */
    private class CategoryRefreshListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            categoryLoadingBar.setVisibility(View.VISIBLE);
            requestData();
            NBSEventTraceEngine.onClickEventExit();
        }
        
    }
    
    /**
     * Works like setCategories: an empty input refetches when online, or shows a no-network hint
     * when offline.
     */
    public void setEffectItems(ArrayList<SpecialTimePopItem> list){
        this.effectItems.clear();
        if(list.size() > 0){
            effectItems.addAll(list);
            // A new adapter is made on each call; without the grid, before page 2 exists, the
            // items are only stored, and building page 2 later applies mEffectItemList again.
            if (this.effectItems != null && this.effectItems.size() > 0 && effectGridView != null) {
                effectAdapter= new EffectGridAdapter(this);
                effectAdapter.setData(effectItems);
                effectGridView.setAdapter(effectAdapter);
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNoNetworkHint(this, false);
            }else{
                requestData();
            }
        }
        updateEffectView();
    }
    
    /**
     * Does nothing until page 2 is built; after that the grid shows when there are items and the
     * refresh area shows otherwise.
     */
    private void updateEffectView() {
        if (effectRefreshLayout == null || effectGridView == null || effectLoadingBar == null) {
            return;
        }
        effectLoadingBar.setVisibility(View.GONE);
        if (effectItems.size() > 0) {
            effectRefreshLayout.setVisibility(View.GONE);
            effectGridView.setVisibility(View.VISIBLE);
        } else {
            effectRefreshLayout.setVisibility(View.VISIBLE);
            effectGridView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows the effect loading bar and runs the same request as the category page; handler3 hides
     * the bar again.
     */
    private class EffectRefreshListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            effectLoadingBar.setVisibility(View.VISIBLE);
            requestData();
            NBSEventTraceEngine.onClickEventExit();
        }
        
    }
    
    /**
     * Each call makes a new PullDownBgHandler that both the request and the listener hold, and
     * handler3 later reads the category and effect lists from it. One request serves both pages,
     * so a refresh on either page reloads both.
     */
    public void requestData() {
        PullDownBgHandler pdbHander = new PullDownBgHandler(this);
            PullDownBgApi.requestPullDownBg(mContext, pdbHander, new SearchCategoryRequestListener(this, this, pdbHander), true);
    }

    /**
     * setCategories runs first, so categories already holds the new list when it is appended to
     * hotItems.
     */
    public void applyCategoryData() {
        setCategories(categoryItemList);
        addCategoryItems(categories);
    }

    public void applyHotCategoryData() {
        // Puts the inherited hot categories at the front of hotItems.
        prependHotItems(mHotCategoryItemList);
    }

    public void applyRecommendData() {
        // Shows the inherited recommended images on the category page.
        setJumpableImages(mRecommendItemList);
    }

    public void applyEffectData() {
        // Shows the inherited effect list on the effect page.
        setEffectItems(mEffectItemList);
    }

    /**
     * Created with the activity, so it is bound to the looper of the thread that builds it, and
     * its messages are handled on that thread.
     */
    Handler handler3 = new SearchViewHandler(this);

    
    @Override
    protected void onResume() {
        // Reports this page's name through the inherited loadPageSource on every resume.
        super.loadPageSource("SearchViewActivity");
    }
    
    public void setFilterListener(SearchFilter.FilterListener l) {
        this.filterListener = l;
    }
    
    /**
     * Null until setFilterListener runs in initPages; EffectItemClickListener checks it before
     * use.
     */
    private SearchFilter.FilterListener filterListener;
    
    /**
     * When isSpecialTime is set, a pick opens HomeActivity with SPTtype 1 for brand, 2 for
     * category or 3 for effect, plus the item's id and name and the search flag. Otherwise it
     * filters through the inherited filterBrand, filterCategory or filterEffect. A labeled event
     * is logged after the action on each path that runs one.
     */
    @Override
    public void onFilterItemSelected(SearchLabelType filterKind, SpecialTimePopItem item) {
    	Intent intent;
        switch(filterKind) {
            case BRAND:
                if(item.isSpecialTime) {
                        intent = new Intent(SearchViewActivity.this, HomeActivity.class);
                        intent.putExtra("SPTtype", "1");
                        intent.putExtra("SPTtypeId",item.typeId);
                        intent.putExtra("SPTtypeName", item.typeName);
                        intent.putExtra("SPTisSearchRequest", true);
                        startActivity(intent);
                        EventTracker.trackLabeledEvent(SearchViewActivity.this, "搜索分类抽屉", "搜索结果", "按品牌搜索结果", "团购商品");
                } else {
                    filterBrand(item.typeId, item.typeName);
                    EventTracker.trackLabeledEvent(SearchViewActivity.this, "搜索分类抽屉", "搜索结果", "按品牌搜索结果", "商城商品");

                }
                break;
            case CATEGORY:
                if(item.isSpecialTime) {
                        intent = new Intent(SearchViewActivity.this, HomeActivity.class);
                        intent.putExtra("SPTtype", "2");
                        intent.putExtra("SPTtypeId",item.typeId);
                        intent.putExtra("SPTtypeName", item.typeName);
                        intent.putExtra("SPTisSearchRequest", true);
                        startActivity(intent);
                        EventTracker.trackLabeledEvent(SearchViewActivity.this, "搜索分类抽屉", "搜索结果", "按分类搜索结果", "团购商品");
                } else {
                    // The first argument to filterCategory is empty; only the item's id and name
                    // are passed.
                    filterCategory("", item.typeId, item.typeName);
                    EventTracker.trackLabeledEvent(this, "搜索分类抽屉", "搜索结果", "按分类搜索结果", "商城商品");
                }
                break;
            case EFFECT:
                if(item.isSpecialTime) {
                    // Only effects check the type id. Example: an effect item whose typeId is
                    // empty does nothing and logs nothing on either path.
                    if(!TextUtils.isEmpty(item.typeId)){
                        intent = new Intent(SearchViewActivity.this, HomeActivity.class);
                        intent.putExtra("SPTtype", "3");
                        intent.putExtra("SPTtypeId", item.typeId);
                        intent.putExtra("SPTtypeName", item.typeName);
                        intent.putExtra("SPTisSearchRequest", true);
                        startActivity(intent);
                        EventTracker.trackLabeledEvent(this, "搜索分类抽屉", "搜索结果", "按功效搜索结果", "团购商品");
                    }
                } else {
                    if(!TextUtils.isEmpty(item.typeId)){
                        filterEffect(item.typeId, item.typeName);
                        EventTracker.trackLabeledEvent(SearchViewActivity.this, "搜索分类抽屉", "搜索结果", "按功效搜索结果", "商城商品");
                    }
                }
                break;
        }
    }

    private class EffectItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The tapped position indexes effectItems, which backs the grid's adapter.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            if (filterListener != null) {
                filterListener.onFilterItemSelected(SearchLabelType.EFFECT,
                        effectItems.get(position));
            }
            NBSEventTraceEngine.onItemClickExit();
        }
        
    }

    /** A tap on the drawer's search box opens the search page. */
    static class SearchEditTouchListener implements View.OnTouchListener {
        private final SearchViewActivity activity;

        SearchEditTouchListener(SearchViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event keeps the edit box from handling the touch itself,
            // and only ACTION_UP opens the page, so one tap opens it once.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
            return true;
        }
    }

    /** The brand page (built by the pager) refreshes, scrolls and opens rows as the mall does. */
    class SearchBrandRefreshListener extends RefreshListener2 {
        SearchBrandRefreshListener(TabPagerAdapter page) {
            super(SearchViewActivity.this);
        }
    }

    class SearchBrandScrollListener extends DealsScrollListener {
        SearchBrandScrollListener(TabPagerAdapter page) {
            super(SearchViewActivity.this);
        }
    }

    class SearchBrandItemClickListener extends PullDownItemClickListener2 {
        SearchBrandItemClickListener(TabPagerAdapter page) {
            super(SearchViewActivity.this);
        }
    }

    /** The init answer with the categories and effects: handed to the screen's handler (1 loaded, 0 failed). */
    static class SearchCategoryRequestListener implements ApiListener {
        private final SearchViewActivity activity;
        private final PullDownBgHandler pullDownBgHandler;

        SearchCategoryRequestListener(SearchViewActivity activity, Context context, PullDownBgHandler pullDownBgHandler) {
            this.activity = activity;
            this.pullDownBgHandler = pullDownBgHandler;
        }

        @Override
        public void onSuccess() {
            // Message 1 carries the same PullDownBgHandler the request was given, so handler3
            // reads the answer from that object.
            activity.handler3.sendMessage(activity.handler3.obtainMessage(1, pullDownBgHandler));
        }

        @Override
        public void onFail() {
            // Failure sends 0 with no object, which handler3 treats as nothing to apply.
            activity.handler3.sendEmptyMessage(0);
        }

        @Override
        public void onError() {
            // Errors take the failure path.
            onFail();
        }
    }

    /**
     * 1: the categories and effects of the answer replace the shared lists (as the home screen
     * keeps them) and the pages show them; otherwise the pages show their refresh buttons.
     */
    static class SearchViewHandler extends Handler {
        private final SearchViewActivity activity;

        SearchViewHandler(SearchViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Needs both what 1 and a PullDownBgHandler object; any other message skips to the
            // view updates.
            if (msg.what == 1 && msg.obj instanceof PullDownBgHandler) {
                PullDownBgHandler data = (PullDownBgHandler) msg.obj;
                // A missing or empty list leaves the stored one alone, so a bad answer does not
                // wipe data already shown.
                if (data.categoryList != null && !data.categoryList.isEmpty()) {
                    // Clearing and copying keeps the same list object, so every reader of the
                    // static list sees the new content.
                    categoryItemList.clear();
                    categoryItemList.addAll(data.categoryList);
                    activity.applyCategoryData();
                }
                if (data.effectList != null && !data.effectList.isEmpty()) {
                    mEffectItemList.clear();
                    mEffectItemList.addAll(data.effectList);
                    activity.applyEffectData();
                }
            }
            // Runs for every message, including failures, so both loading bars hide; each update
            // returns early when its page is not built.
            activity.updateCategoryView();
            activity.updateEffectView();
        }
    }
}
