/*
 * Hosts a tabbed search-result screen. initData reads the search word and its source from the
 * launching intent, builds one result fragment per tab stored in shared preferences, and hands
 * them to a ViewPager whose TabLayout mirrors the pages. Selecting a page makes that fragment
 * current, loads it with the title bar's text, closes filter panels on other tabs and decides
 * whether the shop banner stays visible. The title bar's listener sends clicks, column toggles and
 * filters to the current fragment according to its type, and EventBus events can switch pages.
 * mFragments and tabs must be filled before initViewPager runs, and the EventBus registration made
 * in initData is removed in onDestroy.
 */
package com.selrelor.list.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.selrelor.danmu.DanmuHostView;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.event.BaseEvent;
import com.selrelor.list.event.SearchKeyEvent;
import com.selrelor.list.search.fragment.SearchAllFragment;
import com.selrelor.list.search.fragment.SearchBigPromoFragment;
import com.selrelor.list.search.fragment.SearchListAdapter;
import com.selrelor.list.search.fragment.SearchListBaseFragment;
import com.selrelor.list.search.fragment.SearchProductFragment;
import com.selrelor.list.search.fragment.SearchShopFragment;
import com.selrelor.list.search.fragment.SearchTopicFragment;
import com.selrelor.list.search.fragment.SearchUserFragment;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.model.SearchTab;
import com.selrelor.list.search.view.searchfilter.SearchBannerView;
import com.selrelor.list.search.view.searchfilter.SearchTitleView;
import com.selrelor.list.statistics.IntentParams;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SearchListNewActivity extends ListBaseActivity implements DanmuHostView {

    public NBSTraceUnit _nbs_trace;

    private SearchTitleView mTitleView;
    private View mFeedbackLayout;
    /**
     * Set by getSearchTabs to the fragment for a scheme containing search/whole; when it stays
     * null, setShopData lets a product tab show the banner instead.
     */
    public SearchAllFragment mSearchAllFragment;//全部
    /**
     * Set only for a search/normal scheme that also contains type=festival; onPageSelected closes
     * its filter panel when another tab is selected.
     */
    private SearchBigPromoFragment mSearchBigPromoFragment;//活动
    /**
     * Set only by the plain search/normal branch; a product fragment built by the fallback branch
     * of getSearchTabs is not stored here.
     */
    private SearchProductFragment mSearchProductFragment;//商品
    /**
     * The fragment that title-bar actions and the banner decision act on; set in onPageSelected
     * and in chooseNowTab, and null until one of them runs.
     */
    private SearchListBaseFragment mCurrentFragment;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SearchListAdapter mPagerAdapter;
    private IntentParams mIntentParams;
    private SearchBannerView mBannerView;

    /**
     * Scheme parameter names that explainScheme copies into fragment arguments.
     */
    public static String search_banner_key = "search_banner";
    public static String search_type_festival = "type";

    /**
     * The last handler passed to setShopData, kept so each page change can re-apply it.
     */
    private ShopADHandler mShopHandler;

    private String mSearchWord;
    private String mSearchWordType;
    private String mSearchSourceEx;

    /**
     * Pager index from the latest onPageSelected; it stays -1 until one fires and is passed on to
     * fragments and to the popup page.
     */
    private int mCurTabIndex = -1;
    /**
     * Tab index taken from the launching intent's extras; -1 means none was given, and
     * initViewPager then falls back to tab 0.
     */
    private int mLastMainSearchTabPos = -1;

    /**
     * Parallel lists when more than one tab is configured: tabs.get(i) supplies the name reported
     * for the page that shows mFragments.get(i).
     */
    List<SearchTab> tabs;
    List<SearchListBaseFragment> mFragments;

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_search_list_new;
    }

    @Override
    protected void initViews() {
        mTitleView = UIUtils.find(this, R.id.title_view);
        mTabLayout = UIUtils.find(this, R.id.top_tab);
        mViewPager = UIUtils.find(this, R.id.viewpager);
        mBannerView = (SearchBannerView) findViewById(R.id.banner_view);
        mBannerView.setBaseWidth(CommonUtils2.getScreenWidth(this));
        mFeedbackLayout = UIUtils.find(this, R.id.feedback_layout);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onEvent receives events only between
        // those two calls.
        EventBus.getDefault().register(this);
        mPagerAdapter = new SearchListAdapter(getSupportFragmentManager());
        mIntentParams = new IntentParams();
        Intent intent = getIntent();
        mIntentParams.setIntent(intent);
        // The word, word type and extended source feed isRelateSearch and chooseNowTab, so they
        // are read before initViewPager runs.
        mSearchWord = mIntentParams.getSearchWords();
        mSearchWordType = mIntentParams.getSearchWordType();
        mSearchSourceEx = mIntentParams.getSearchSourceEX();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            mLastMainSearchTabPos = bundle.getInt("mLastMainSearchTabPos", -1);
        }
        // Order matters: getSearchTabs fills mFragments and the adapter before initViewPager
        // attaches the adapter and selects a tab.
        initTitleView();
        getSearchTabs();
        initViewPager();
    }

    private void initViewPager() {
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so fragments for nearby
        // tabs are not destroyed while switching.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                // Runs on each page change. It records the index and fragment, re-applies the
                // keyword, shows the column toggle only for product or festival tabs, and reloads
                // the page from the title bar text.
                mCurTabIndex = i;
                mCurrentFragment = mFragments.get(i);
                mTitleView.setKeyWord(mSearchWord);
                boolean isProductTab = mCurrentFragment instanceof SearchProductFragment;
                boolean isBigPromoTab = mCurrentFragment instanceof SearchBigPromoFragment;
                mTitleView.toggleChangeBtn(isProductTab || isBigPromoTab);

                // Filter panels belong to the product and festival fragments, so leaving either
                // tab closes its panel even though the fragment stays alive offscreen.
                if (!isProductTab && mSearchProductFragment != null) {
                    mSearchProductFragment.dismissFilterView();
                }

                if (!isBigPromoTab && mSearchBigPromoFragment != null) {
                    mSearchBigPromoFragment.dismissFilterView();
                }
                // An empty title text skips the reload, and the page keeps whatever it already
                // showed.
                if (null != mCurrentFragment && !TextUtils.isEmpty(mTitleView.getSearchText())) {
                    mCurrentFragment.loadData(mTitleView.getSearchText());
                }
                // Re-evaluates the banner for the new tab; a false result (no handler yet, or a
                // tab that may not show it) hides the banner.
                if (!setShopData(mShopHandler)) {
                    mBannerView.setGone();
                }

                // Indexes tabs by page position, so it relies on tabs and mFragments lining up.
                SASearchConstant.reportTabClickToSA(SearchListNewActivity.this, tabs.get(i).tabName);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Builds one TabLayout tab per adapter page and keeps the selection in sync; initTablayout
        // later replaces the views of these tabs.
        mTabLayout.setupWithViewPager(mViewPager);

        // A related or extended search jumps to the first product tab, e.g. fragments [All, Topic,
        // Product] select index 2; with no product tab, selectPos stays 0.
        if(isRelateSearch()){
            if(mFragments != null && mFragments.size() > 0){
                int selectPos = 0;
                for(int i=0; i<mFragments.size(); i++){//寻找被关联搜索的tab
                    SearchListBaseFragment fragment = mFragments.get(i);
                    if(fragment instanceof SearchProductFragment){
                        selectPos = i;
                        break;
                    }
                }
                chooseNowTab(selectPos);
            }
        } else{//主动点击进入的，选择tab
            // Otherwise the index passed in the extras is reused, e.g. 3 selects page 3 and -1
            // selects page 0.
            chooseNowTab( mLastMainSearchTabPos > -1 ? mLastMainSearchTabPos: 0);
        }
    }

    /**
     * True only when both values are non-empty, the type is related_word or extended_searchword,
     * and the source is exactly search_list_new; e.g. type related_word with source search_list
     * gives false.
     */
    public boolean isRelateSearch(){//此次跳转为分词搜索或者联想搜索
        if(!TextUtils.isEmpty(mSearchWordType) && !TextUtils.isEmpty(mSearchSourceEx)
                && (TextUtils.equals(mSearchWordType, "related_word") || TextUtils.equals(mSearchWordType,"extended_searchword"))
                && TextUtils.equals(mSearchSourceEx,"search_list_new"))
            return true;
        else
            return false;
    }
    /**
     * Posts the selection to the pager's message queue, so it runs after the current setup pass
     * returns. The fragment at pos is loaded with the launch search word and becomes current. If
     * pos is out of range, setCurrentItem is still called, but nothing is loaded and
     * mCurrentFragment keeps its previous value.
     */
    private void chooseNowTab(final int pos){
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(pos,true);
                if(mFragments != null && mFragments.size() > 0 && pos < mFragments.size()){
                    // Custom tab views are installed here, after setupWithViewPager has already
                    // built the tabs from the adapter.
                    initTablayout();
                    mFragments.get(pos).loadData(mSearchWord);
                    mCurrentFragment = mFragments.get(pos);
                }
                mTitleView.setKeyWord(mSearchWord);
                mTitleView.toggleChangeBtn(mCurrentFragment instanceof SearchProductFragment
                        || mCurrentFragment instanceof SearchBigPromoFragment);
            }
        });
    }

    //得到搜索结果tab
    private void getSearchTabs() {
        tabs = new ArrayList<>();
        mFragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // Tab setup comes from shared preferences. The file search_main_tab holds tab_bar_size and
        // one name under each index key "0", "1", and so on. Each name is itself a preferences
        // file holding the tab's word and schema. Empty names are skipped, so tab_bar_size 3 with
        // key "1" empty gives two tabs.
        SharedPreferences searchBarSp = getSharedPreferences("search_main_tab", Context.MODE_PRIVATE);
        int tabSize = searchBarSp.getInt("tab_bar_size", 0);
        if (tabSize != 0) {
            for (int i = 0; i < tabSize; i++) {
                String tabName = searchBarSp.getString(i + "", "");
                if (!TextUtils.isEmpty(tabName)) {
                    SearchTab tab = new SearchTab();
                    SharedPreferences tabSp = getSharedPreferences(tabName, Context.MODE_PRIVATE);
                    tab.tabName = tabSp.getString("word", "");
                    tab.scheme = tabSp.getString("schema", "");
                    tabTitles.add(tab.tabName);
                    tabs.add(tab);
                }
            }
        }
        // Fragments are built only for two or more tabs; with zero or one tab, the adapter
        // receives nothing and mFragments stays empty.
        if (tabs.size() > 1) {//如果tab大于1
            for (SearchTab tab : tabs) {
                // Checks run in order and the first match wins, so a festival scheme, which also
                // contains search/normal, must be tested before the plain product case. If two
                // schemes hit the same branch, the field keeps the later fragment.
                if (tab.scheme.contains("search/whole")) {//全部Tab
                    Bundle extraAll = explainScheme(tab.scheme, search_banner_key);
                    mSearchAllFragment = SearchAllFragment.getInstance(extraAll);
                    mFragments.add(mSearchAllFragment);
                } else if (tab.scheme.contains("search/normal") && tab.scheme.contains("type=festival")) {//活动（大促）Tab
                    Bundle extraFestival = explainScheme(tab.scheme, search_type_festival);
                    mSearchBigPromoFragment = SearchBigPromoFragment.getInstance(extraFestival);
                    mFragments.add(mSearchBigPromoFragment);
                } else if (tab.scheme.contains("search/normal")) {//商品Tab
                    Bundle extraProduct = explainScheme(tab.scheme, search_banner_key);
                    mSearchProductFragment = SearchProductFragment.getInstance(extraProduct);
                    mFragments.add(mSearchProductFragment);
                } else if (tab.scheme.contains("search/post") || tab.scheme.contains("socialsearch/itemresult")) {//种草Tab
                    mFragments.add(SearchTopicFragment.getInstance(tab.scheme));
                } else if (tab.scheme.contains("socialsearchresult")) {//达人Tab
                    mFragments.add(SearchUserFragment.getInstance(tab.scheme));
                } else if (tab.scheme.contains("search/shop")) {//槽位
                    mFragments.add(SearchShopFragment.getInstance(tab.scheme));
                } else {//其他
                    // Any unrecognised scheme gets a product fragment that is not stored in
                    // mSearchProductFragment, though the instanceof checks elsewhere still treat
                    // it as a product tab.
                    Bundle extraProduct = explainScheme(tab.scheme, search_banner_key);
                    SearchProductFragment searchProductFragment = SearchProductFragment.getInstance(extraProduct);
                    mFragments.add(searchProductFragment);
                }
            }
            // Titles and fragments are handed over in the same order, one title per fragment.
            mPagerAdapter.setTabText(tabTitles);
            mPagerAdapter.setFragments(mFragments);
        } else if (tabs.size() == 1) {//如果tab等于1
        }
        // Reported even when no fragment was built, passing a possibly empty list.
        SASearchConstant.reportTabBrowseToSA(this, tabs);
    }

    /**
     * 测试代码
     *
     * @param tabTitles
     */
    private void testTab(List<String> tabTitles) {
        // Puts a tab named 全部 at index 0 if none exists, then inserts a tab named 11.11 at index 2
        // of both lists, each with an empty scheme. The index-2 insert needs at least two entries
        // after the first step, or add throws IndexOutOfBoundsException.
        boolean ret = false;
        for (SearchTab tab : tabs) {
            if (tab.tabName.equals("全部")) {
                ret = true;
                break;
            }
        }
        if (!ret) {
            SearchTab tab = new SearchTab();
            tab.tabName = "全部";
            tab.scheme = "";
            tabTitles.add(0, tab.tabName);
            tabs.add(0, tab);
        }

        SearchTab tab11 = new SearchTab();
        tab11.tabName = "11.11";
        tab11.scheme = "";
        tabTitles.add(2, tab11.tabName);
        tabs.add(2, tab11);
    }

    /**
     * Starts from the launching intent's extras, or a new Bundle when there are none, and adds
     * only the one scheme parameter named by mapkey. For example, if AppUtils.parseScheme returns
     * search_banner mapped to "1" and mapkey is search_banner, the result is the intent extras
     * plus search_banner="1".
     */
    private Bundle explainScheme(String tabName, String mapkey) {
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        //得到scheme里面的各个参数
        Map<String, String> schemeMap = AppUtils.parseScheme(tabName);
        if (schemeMap != null && schemeMap.size() > 0 && schemeMap.containsKey(mapkey) && extraBundle != null) {
            //把各个参数继续丢进去，
            extraBundle.putString(mapkey, schemeMap.get(mapkey));
        }
        return extraBundle;
    }


    private void initTitleView() {
        mTitleView.addActionListener(new SearchTitleView.ActionListener() {
            @Override
            public void onTitleClick(String title) {
                // In shop mode a title click just closes this screen. Otherwise, all, product and
                // festival fragments handle the click with the current tab index, and any other
                // tab opens the search popup page.
                if (mIntentParams.isShop()) {//跳转过来的搜索框
                    finish();
                } else {
                    if (mCurrentFragment != null && mCurrentFragment instanceof SearchAllFragment) {//如果是全部
                        ((SearchAllFragment) mCurrentFragment).onTitleClick(title, mCurTabIndex);
                    } else if (mCurrentFragment != null && mCurrentFragment instanceof SearchProductFragment) {//如果是商品
                        ((SearchProductFragment) mCurrentFragment).onTitleClick(title, mCurTabIndex);
                    } else if (mCurrentFragment != null && mCurrentFragment instanceof SearchBigPromoFragment) {//如果是活动
                        ((SearchBigPromoFragment) mCurrentFragment).onTitleClick(title, mCurTabIndex);
                    } else {//启动新频弹出页的页面
                        // mLastMainSearchTabPos uses the same key that initData reads from the
                        // extras and carries the current index, which may still be -1.
                        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of
                        // the target in the task.
                        Bundle bundle = new Bundle();
                        bundle.putString("search_word", title);
                        bundle.putString("search_type", mIntentParams.getSearchSource());
                        bundle.putString("from_page", "ProductList");
                        bundle.putInt("mLastMainSearchTabPos", mCurTabIndex);
                        Router.create("jumeimall://page/search/popup_view")
                                .withExtras(bundle)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start(getApplicationContext());
                    }
                }
            }

            @Override
            public void onBackClick() {
                // The event is posted before finish(); in the non-shop case it carries the search
                // word this screen was opened with.
                if (mIntentParams.isShop()) {//跳转过来的
                    EventBus.getDefault().post(new BaseEvent(6666));
                } else {
                    SearchKeyEvent searchKeyEvent = new SearchKeyEvent(253);
                    searchKeyEvent.setSearchKey(mSearchWord);
                    EventBus.getDefault().post(searchKeyEvent);
                }
                finish();
            }

            @Override
            public void onChangeClick(boolean isSingle) {
                // Only product and festival fragments support the single/double column toggle; on
                // other tabs nothing changes, but the click is still reported.
                if (mCurrentFragment != null && mCurrentFragment instanceof SearchProductFragment) {
                    ((SearchProductFragment) mCurrentFragment).onTitleChangeClick(isSingle);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof SearchBigPromoFragment) {
                    ((SearchBigPromoFragment) mCurrentFragment).onTitleChangeClick(isSingle);
                }
                //打点
                SASearchConstant.reportColumnChangeClick(SearchListNewActivity.this);
            }

            @Override
            public void doFilter(String filterWord) {
                // Empty filter words are ignored. Product and festival tabs apply the word as a
                // title filter, and any other fragment re-searches with it.
                if (mCurrentFragment != null && !TextUtils.isEmpty(filterWord)) {
                    if (mCurrentFragment instanceof SearchProductFragment) {
                        ((SearchProductFragment) mCurrentFragment).doTitleFilter(filterWord);
                    } else if (mCurrentFragment instanceof SearchBigPromoFragment) {
                        ((SearchBigPromoFragment) mCurrentFragment).doTitleFilter(filterWord);
                    } else {
                        mCurrentFragment.researchData(filterWord);
                    }
                }
            }
        });
    }

    /**
     * Exposes the banner view found in initViews, the same view that setShopData fills and
     * onPageSelected hides.
     */
    public SearchBannerView getBannerView() {
        return mBannerView;
    }

    public View getFeedback() {
        return mFeedbackLayout;
    }

    /**
     * Stores the handler first, even when it returns false, so onPageSelected can re-apply it on
     * later tab changes. The banner is filled on the All tab, or on a product tab only when no All
     * tab exists; e.g. with tabs [All, Product] and Product current, it returns false and leaves
     * the banner unchanged.
     */
    public boolean setShopData(ShopADHandler handler) {
        boolean ret = false;
        this.mShopHandler = handler;
        if (mShopHandler != null) {
            if (mCurrentFragment instanceof SearchAllFragment) {
                ret = true;
                mBannerView.setShopData(handler);
            } else if (mCurrentFragment instanceof SearchProductFragment && mSearchAllFragment == null) {
                ret = true;
                mBannerView.setShopData(handler);
            }
        }
        return ret;
    }

    @Override
    public String getScreenUrl() {
        // The page URL is the raw router URI plus the extras as a query string. Product tabs
        // transform it through their fragment; other tabs use SchemaUtil.buildStatisticScheme.
        String screenUrl;
        String sourceUrl = getScheme() + getBundleString();
        if (mCurrentFragment instanceof SearchProductFragment) {
            screenUrl = ((SearchProductFragment) mCurrentFragment).getScreenUrl(sourceUrl);
        } else {
            screenUrl = SchemaUtil.buildStatisticScheme(sourceUrl).screenUrl;
        }
        return screenUrl;
    }

    public String getScheme() {
        Uri data = (Uri) getIntent().getParcelableExtra("_ROUTER_RAW_URI_KEY_");
        StringBuilder sb = new StringBuilder();
        sb.append(data.getScheme());
        sb.append("://" + data.getAuthority());
        String path = data.getPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("/")) {
                sb.append(path);
            } else {
                sb.append("/" + path);
            }
        }
        return sb.toString();
    }

    public String getBundleString() {
        // Turns the extras into ?k1=v1&k2=v2, skipping the raw URI and source_scheme keys. The
        // first pair gets ? because the builder is still empty at that point. Pair order follows
        // HashMap iteration, so it is not fixed, and no extras give an empty string.
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = bundle2Map(getIntent().getExtras()).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.equals(key, "_ROUTER_RAW_URI_KEY_")) {
                continue;
            }
            if (TextUtils.equals(key, "source_scheme")) {
                continue;
            }
            if (TextUtils.isEmpty(sb)) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(key + "=");
            sb.append(value);
        }
        return sb.toString();
    }

    public Map<String, Object> bundle2Map(Bundle extras) {
        // Copies each extra into a HashMap. Null or empty extras give an empty map, and an
        // exception while reading stops the copy but keeps the keys read so far.
        Map<String, Object> map = new HashMap<>();
        if (extras != null && !extras.isEmpty()) {
            try {
                Iterator<String> iterator = extras.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = extras.get(key);
                    map.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Adds the same extras as getBundleString to the parent's properties, skipping the same
        // two keys; JSONObject.put replaces any parent property that has the same name.
        JSONObject jsonObject = super.getTrackProperties();
        Iterator<Map.Entry<String, Object>> iterator = bundle2Map(getIntent().getExtras()).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.equals(key, "_ROUTER_RAW_URI_KEY_")) {
                continue;
            }
            if (TextUtils.equals(key, "source_scheme")) {
                continue;
            }
            jsonObject.put(key, value);
        }
        return jsonObject;
    }

    public void initTablayout() {
        // Swaps each tab's default view for the custom layout carrying its text, styles the tab
        // that is already selected, then keeps the styles in sync through a selection listener.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(tab.getText()));
            }
        }
        // The tab already selected gets no onTabSelected call from the listener added next, so it
        // is styled here directly.
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);//当前选中的tab
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getTabView(CharSequence title) {
        // Inflated without a parent because Tab.setCustomView attaches it; the layout must hold
        // search_tab_tv, and updateTabTextView also needs search_tab_line.
        View layout = LayoutInflater.from(this).inflate(R.layout.ls_custom_view_tab_item, null);
        TextView tv = (TextView) layout.findViewById(R.id.search_tab_tv);
        tv.setText(title);
        return layout;
    }

    /**
     * 选择 TabView
     *
     * @param tab
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        // A selected tab gets a visible underline and bold dark text. An unselected tab hides the
        // line with INVISIBLE, which keeps its layout space, and uses normal grey text. Tabs
        // without a custom view are left alone.
        if (isSelect) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabSelect = (TextView) tabView.findViewById(R.id.search_tab_tv);
                View tabline = tabView.findViewById(R.id.search_tab_line);
                tabline.setVisibility(View.VISIBLE);
                tabSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabSelect.setText(tab.getText());
                tabSelect.setTextColor(getResources().getColor(R.color.st_FF333333));
            }
        } else {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabUnSelect = (TextView) tabView.findViewById(R.id.search_tab_tv);
                View tabline = tabView.findViewById(R.id.search_tab_line);
                tabline.setVisibility(View.INVISIBLE);
                tabUnSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabUnSelect.setText(tab.getText());
                tabUnSelect.setTextColor(getResources().getColor(R.color.st_FF999999));
            }
        }
    }


    /**
     * 接受切换 tab 的消息。
     *
     * @param event
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        // Indices 1 and 2 are fixed positions, not looked up by fragment type, so the page reached
        // depends on the configured tab order.
        if (event.getAction() == 58) {
            //切换到话题
            mViewPager.setCurrentItem(1, true);
        } else if (event.getAction() == 402) {
            mViewPager.setCurrentItem(2, true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getPageType() {
        return 65284;
    }

    @Override
    public int getMarginTop() {
        // 130 dp converted to pixels for the current screen density.
        return UIUtils.dip2px(130);
    }

    @Override
    public FrameLayout getDanmuHostViewGroup() {
        // The window's content FrameLayout serves as the host group.
        return (FrameLayout) this.findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Logs the new screen size and device model. When the CommonUtils2 device check matches,
        // the tab strip is re-measured and redrawn and the current fragment refreshes its adapter;
        // on other devices the method only logs.
        LogManager.getInstance().logInfo("SearchListNewActivity", "configuration.screenHeightDp:" + configuration.screenHeightDp + ", configuration.screenWidthDp" + configuration.screenWidthDp);
        LogManager.getInstance().logInfo("SearchListNewActivity", "Build.MANUFACTURER = " + Build.MANUFACTURER + ", Build.MODEL = " + Build.MODEL);
        if (CommonUtils2.isHuaweiDevice()) {
            mTabLayout.requestLayout();
            mTabLayout.invalidate();
            if (mCurrentFragment != null){
                mCurrentFragment.refreshAdapter();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides wrap each super call in tracing hooks: the begin call comes
        // before super and the end call after it, so the span covers the base class's work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop also report the activity's start and stop to the tracing state
        // monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
