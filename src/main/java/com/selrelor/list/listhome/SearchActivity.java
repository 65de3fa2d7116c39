/*
 * Runs a tabbed search screen: a text box above a ViewPager of product, topic, user and shop
 * search pages, with a sliding cursor under the tab labels. initData builds the pages and sets the
 * TAB_ indices. After that, page changes flow through onPageSelected into switchImageCursor and
 * switchTextColor, which keep queryType equal to the shown page and refresh the hint. Typing asks
 * the product fragment for suggestions. Enter and the search button go through doSearch into
 * search, which routes the word by queryType to another screen through Router; the user and topic
 * tabs ask for login first. Hot words are fetched once and handed to the fragments through
 * SearchListener.
 */
package com.selrelor.list.listhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.listhome.adapter.CommonFragmentPagerAdapter;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.listhome.event.EventFactory;
import com.selrelor.list.listhome.fragment.DefaultSearchFragment;
import com.selrelor.list.listhome.fragment.StoreSearchFragment;
import com.selrelor.list.listhome.fragment.TopicSearchFragment;
import com.selrelor.list.listhome.fragment.UserSearchFragment;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener, as the SearchListener given to the product, shop and user
 * fragments, and as a default-key listener that is registered in initData and removed in
 * onDestroy.
 */
@NBSInstrumented
public class SearchActivity extends ListBaseActivity implements View.OnClickListener, SearchListener, SearchDefaultKeyUtils.SearchDefaultKeyChangeListener {

    public NBSTraceUnit _nbs_trace;

    private TextView mEditDeleteTv;
    private EditText mSearchInputEt;

    private TextView mSearchTv;
    private TextView mTvCancel;
    private TextView tv_type_product;
    private TextView tv_type_user;
    private TextView tv_type_topic;
    private TextView tv_type_shop;

    private ImageView iv_image_0;

    /**
     * Intent extra that picks the page to open on; it is read as an int and defaults to 0, the
     * product page.
     */
    public static final String KEY_QUERY_TYPE = "query_type";

    /**
     * Index of the page currently shown; it is compared with the TAB_ values everywhere and
     * rewritten in switchTextColor on every page change.
     */
    private int queryType = 0;
    /**
     * Page positions of each tab. These are static and reassigned in initData, so the values last
     * set by any instance are the ones every instance reads. With the topic page present they are
     * 0 to 3, in the order the fragments are added.
     */
    public static int TAB_PRO = 0, TAB_TOPIC = 1, TAB_USER = 2, TAB_SHOP = 3;

    private StoreSearchFragment shopSearchFragment;
    private DefaultSearchFragment productSearchFragment;
    private TopicSearchFragment topicSearchFragment;
    private UserSearchFragment userSearchFragment;

    private String searchWord;
    private String searchSource;
    private List<Fragment> fragmentList;
    private ViewPager viewpager_fragment;
    private String fromPage;

    private SearchHotWordsHandler searchHotWordsHandler;

    /**
     * Request code for the login screen started from the user tab; onActivityResult uses it to
     * resume the pending user search.
     */
    private final int REQUEST_CODE_2000 = 2000;

    /**
     * Cursor width in pixels; initImageWidth replaces this starting value before any cursor
     * animation runs.
     */
    private int cursorImageWidth = 60;

    /**
     * Number of tab slots, used for the cursor width and the ViewPager offscreen limit; it becomes
     * 4 when the topic page is added or for a "starstore" source.
     */
    private int tabLimit = 3;

    /**
     * Decides whether the topic page is added and which label order switchTextColor uses.
     */
    private boolean topicSwitch = true;

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_search_layout;
    }

    @Override
    protected void initViews() {
        mSearchInputEt = (EditText) findViewById(R.id.search_input);
        mSearchTv = (TextView) findViewById(R.id.search_bt);
        mEditDeleteTv = (TextView) findViewById(R.id.edit_delete);
        mTvCancel = (TextView) findViewById(R.id.search_cancel_tv);

        tv_type_product = (TextView) findViewById(R.id.tv_type_product);
        tv_type_user = (TextView) findViewById(R.id.tv_type_user);
        tv_type_topic = (TextView) findViewById(R.id.tv_type_topic);
        tv_type_shop = (TextView) findViewById(R.id.tv_type_shop);
        iv_image_0 = (ImageView) findViewById(R.id.iv_image_0);

        viewpager_fragment = (ViewPager) findViewById(R.id.viewpager_fragment);

    }

    @Override
    protected void initData() {
        // The word comes from the "searchWord" extra, or from "search_word" when the first is
        // missing or empty.
        fromPage = getIntent().getStringExtra("from_page");
        searchWord = getIntent().getStringExtra("searchWord");
        if (TextUtils.isEmpty(searchWord)) {
            searchWord = getIntent().getStringExtra("search_word");
        }
        searchSource = getIntent().getStringExtra("search_source");
        queryType = getIntent().getIntExtra(KEY_QUERY_TYPE, 0);
        if (queryType == TAB_TOPIC) {
            topicSwitch = true;
        }
        // The cancel button is shown only when from_page is exactly "ImgURL".
        if (fromPage != null) {
            if (fromPage.equals("ImgURL")) {
                mTvCancel.setVisibility(View.VISIBLE);
            }
        }
        productSearchFragment = new DefaultSearchFragment();
        topicSearchFragment = new TopicSearchFragment();
        userSearchFragment = new UserSearchFragment();
        shopSearchFragment = new StoreSearchFragment();
        // One bundle is shared by the product and shop fragments. The topic and user fragments get
        // no arguments, and the topic fragment gets no SearchListener.
        Bundle bundle = new Bundle();
        bundle.putString("searchWord", searchWord);
        productSearchFragment.setArguments(bundle);
        productSearchFragment.setSearchListener(this);
        shopSearchFragment.setArguments(bundle);
        shopSearchFragment.setSearchListener(this);
        userSearchFragment.setSearchListener(this);

        // The order of this list fixes the page positions, and the TAB_ values assigned below must
        // match it.
        fragmentList = new ArrayList<>();
        fragmentList.add(productSearchFragment);

        // A "starstore" source gets only the product page; every other source gets four pages.
        if (!"starstore".equals(searchSource)) {
            if (topicSwitch) {
                tv_type_topic.setVisibility(View.VISIBLE);
                fragmentList.add(topicSearchFragment);
                tabLimit = 4;
                TAB_TOPIC = 1;
                TAB_USER = 2;
                TAB_SHOP = 3;
            } else {
                // A shop query type is remapped here because the shop page moves to position 2
                // when there is no topic page.
                if (queryType == TAB_SHOP) {
                    queryType = TAB_TOPIC;
                }
                TAB_USER = 1;
                TAB_SHOP = 2;
                TAB_TOPIC = 3;
            }
            fragmentList.add(userSearchFragment);
            fragmentList.add(shopSearchFragment);
        }
        viewpager_fragment.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewpager_fragment.setOnPageChangeListener(new CommonViewPagerChangeListener(this));
        // Keeping tabLimit pages offscreen lets the ViewPager keep all four fragments alive
        // instead of recreating them when the tab changes.
        viewpager_fragment.setOffscreenPageLimit(tabLimit);
        // Any index above 2 falls back to the product page; for example, query_type 3 opens page
        // 0.
        if (queryType > 2) {
            queryType = 0;
        }
        // No smooth scroll. Because queryType already equals the target here, the later
        // switchImageCursor call animates from and to the same offset, which simply places the
        // cursor.
        viewpager_fragment.setCurrentItem(queryType, false);
        loadHotWords();
        // The labels are made INVISIBLE rather than GONE, so they keep their layout space.
        // tabLimit is forced to 4, so the cursor is a quarter of the strip wide.
        if ("starstore".equals(searchSource)) {
            tv_type_user.setVisibility(View.INVISIBLE);
            tv_type_topic.setVisibility(View.INVISIBLE);
            tv_type_shop.setVisibility(View.INVISIBLE);
            tabLimit = 4;
        } else {
            tv_type_user.setVisibility(View.VISIBLE);
            tv_type_topic.setVisibility(View.VISIBLE);
            tv_type_shop.setVisibility(View.VISIBLE);
        }

        // This must run before switchImageCursor, because the cursor offsets are multiples of
        // cursorImageWidth.
        initImageWidth(tabLimit);
        switchImageCursor(queryType);
        SearchDefaultKeyUtils.addKeyChangeListener(this);
    }

    @Override
    public void setAdapter() {
    }

    //顶部tab动画
    private void initImageWidth(int tabLimit) {
        // The strip is the screen width minus 60dp on each side, split evenly between the tabs.
        // For example, a 1080 px screen at 3x density gives 1080 - 360 = 720, and 720 / 4 = 180 px
        // per tab.
        int layout_width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(60.0F) * 2;
        cursorImageWidth = layout_width / tabLimit;
        // The cast assumes the cursor sits inside a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image_0.getLayoutParams();
        layoutParams.width = cursorImageWidth;
        iv_image_0.setLayoutParams(layoutParams);
    }

    @Override
    public void setListener() {
        findViewById(R.id.v_back).setOnClickListener(this);

        mSearchTv.setOnClickListener(this);
        mEditDeleteTv.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        tv_type_product.setOnClickListener(this);
        tv_type_user.setOnClickListener(this);
        tv_type_topic.setOnClickListener(this);
        tv_type_shop.setOnClickListener(this);

        mSearchInputEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN gives one search per press.
                // Returning false lets the event continue.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils2.hideSoftInput(SearchActivity.this, mSearchInputEt);
                    doSearch();
                }
                return false;
            }
        });
        mSearchInputEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // search sets suggestCanGo to false just before it writes the chosen word into the
                // box. The change that write causes is skipped once without fetching suggestions,
                // and the flag is re-armed.
                if (!suggestCanGo) {
                    suggestCanGo = true;//reset value,do suggest next time
                } else {
                    // The delete button shows only while the box has focus and holds text.
                    if (mSearchInputEt.hasFocus() && !TextUtils.isEmpty(s)) {
                        mEditDeleteTv.setVisibility(View.VISIBLE);
                    } else {
                        mEditDeleteTv.setVisibility(View.INVISIBLE);
                    }
                    String keyword = s.toString().trim();
                    // The product and shop tabs both ask the product fragment for suggestions and
                    // pass queryType so it can tell them apart. The user tab only notifies that
                    // its empty view should hide.
                    if (queryType == TAB_PRO || queryType == TAB_SHOP) {
                        if (keyword.length() > 0) {
                            productSearchFragment.getSearchSuggestion(keyword, queryType);
                        }
                    } else if (queryType == TAB_USER) {
                        if (keyword.length() > 0) {
                            EventFactory.getInstance().sendNotification(SearchActivity.this, "hideRelSearchEmpty");
                        }
                    }
                    // When the text is cleared, the suggestion list closes and the history views
                    // come back on both the product and shop pages.
                    if (keyword.length() == 0) {
                        productSearchFragment.hideSuggestionlistview();
                        productSearchFragment.showInitHistoryView();
                        shopSearchFragment.showInitHistoryView();
                    }
                }
            }
        });
        // A pre-filled word is shown with its delete button; otherwise the hint for the current
        // tab is set.
        if (!TextUtils.isEmpty(searchWord)) {
            mSearchInputEt.setText(searchWord);
            mEditDeleteTv.setVisibility(View.VISIBLE);
        } else {
            setSearchInputHint();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        CommonUtils2.hideSoftInput(this);
    }

    /**
     * False only between search writing the word into the box and the text-change event that write
     * causes.
     */
    private boolean suggestCanGo = true;

    /**
     * Builds the search word from the trimmed input and hands it to search, falling back to the
     * hint on the product tab.
     */
    private void doSearch() {
        searchWord = mSearchInputEt.getText().toString().trim();
        String scheme = null;
        String searchWordType = "inputword";
        // Empty input on the product tab searches the displayed hint. On other tabs the empty word
        // reaches search and shows the empty-input toast.
        if (TextUtils.isEmpty(searchWord)) {
            if (queryType == TAB_PRO) {
                String hintWord = mSearchInputEt.getHint().toString().trim();
                // A hint equal to defaultWord is not searched, so searchWord stays empty and
                // search shows the toast. Otherwise the type becomes "defaultword", or
                // "defaultword_X" when the current key type is X.
                if (!defaultWord.equalsIgnoreCase(hintWord)) {
                    searchWord = hintWord;
                    searchWordType = "defaultword";
                    if (!TextUtils.isEmpty(SearchDefaultKeyUtils.getCurrentSearchDefaultKeyType(""))) {
                        searchWordType = searchWordType + "_" + SearchDefaultKeyUtils.getCurrentSearchDefaultKeyType("");
                    }
                    scheme = SearchDefaultKeyUtils.getCurrentSearchDefaultKeyScheme();
                }
            }
        }
        search(searchWord, scheme, searchWordType);
    }

    @Override
    public void search(String searchWord, String scheme, String searchWordType) {
        // Only the exact empty string is rejected with a toast.
        if ("".equals(searchWord)) {
            ToastUtils.show3(this, "搜索内容不能为空");
        } else {
            suggestCanGo = false;
            if (!TextUtils.isEmpty(searchWord)) {
                mSearchInputEt.setText(searchWord);
                mEditDeleteTv.setVisibility(View.VISIBLE);
            }
            CommonUtils2.hideSoftInput(SearchActivity.this, mSearchInputEt);
            // Each tab routes to its own result screen. The product and shop tabs also broadcast
            // the keyword so their pages can save it to history.
            if (queryType == TAB_PRO) {
                searchProduct(searchWord, scheme, searchWordType);
                Intent intent = new Intent("save_history");
                intent.putExtra("keyword", searchWord);
                EventFactory.getInstance().sendNotification(SearchActivity.this, intent);
            } else if (queryType == TAB_USER) {
                AnalyticsTracker.trackEventWithAbTest("search_user", "search_user", System.currentTimeMillis(), "searchWord=" + searchWord + "&search_place=e-commerce", null);
                // The word is stored before login starts; onActivityResult searches it if login
                // returns result 1001 for request 2000.
                if (!UserUtil.isLogin(this)) {
                    this.searchWord = searchWord;
                    Router.create("jumeimall://page/login").requestCode(REQUEST_CODE_2000).start(SearchActivity.this);
                } else {
                    searchUser(searchWord);
                }
            } else if (queryType == TAB_TOPIC) {
                // The topic tab starts login without a request code, so the search is not resumed
                // afterwards. Unlike the user tab, tracking happens only when the user is already
                // logged in.
                if (!UserUtil.isLogin(this)) {
                    Router.create("jumeimall://page/login").start(SearchActivity.this);
                } else {
                    AnalyticsTracker.trackEventWithAbTest("search_post", "search_post", System.currentTimeMillis(), "searchWord=" + searchWord + "&search_place=e-commerce", null);
                    searchTopic(searchWord);
                }
            } else if (queryType == TAB_SHOP) {
                searchShop(searchWord);
                Intent intent = new Intent("save_store_history");
                intent.putExtra("keyword", searchWord);
                EventFactory.getInstance().sendNotification(SearchActivity.this, intent);
            }
        }
    }

    private void searchTopic(String word) {
        if (!TextUtils.isEmpty(word)) {
            // Each "&" becomes "{seize}" before the word goes into the URL, so it cannot start a
            // new query parameter; for example, "A&B" becomes "A{seize}B". searchShop and
            // searchUser apply the same replacement.
            if (word.contains("&")) {
                word = word.replace("&", "{seize}");
            }
        }
        String url = "jumeimall://page/socialsearch/itemresult" + "?" + "keyword" + "=" + word;
        Router.create(url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(this);
    }

    private void searchShop(String searchWord) {
        if (!TextUtils.isEmpty(searchWord)) {
            if (searchWord.contains("&")) {
                searchWord = searchWord.replace("&", "{seize}");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("search_word", searchWord);
        // The shop word travels as a "search_word" extra rather than in the URL.
        Router.create("jumeimall://page/search/shop").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withExtras(bundle).start(this);
    }

    private void searchUser(String searchWord) {
        if (!TextUtils.isEmpty(searchWord)) {
            if (searchWord.contains("&")) {
                searchWord = searchWord.replace("&", "{seize}");
            }
        }
        // The user results page reads the word from "keywords", while the topic page uses
        // "keyword".
        String url = "jumeimall://page/socialsearchresult" + "?" + "keywords" + "=" + searchWord;
        Router.create(url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(this);
    }

    private void searchProduct(String searchWord, String scheme, String searchWordType) {
        Bundle bundle = new Bundle();
        // A default-key scheme is opened as given, with a parameter appended; this assumes it
        // already has a query part, e.g. "...?id=1" becomes
        // "...?id=1&search_source_ex=main_search". An empty bundle is passed as extras.
        if (!TextUtils.isEmpty(scheme)) {
            scheme += "&search_source_ex=main_search";
            Router.create(scheme).withExtras(bundle).start(this);
        } else {
            // Otherwise the generic search page opens with the word in both "search" and
            // "sellLabel".
            String searchTypeString = "jumeimall://page/search?";
            Bundle mbundle = new Bundle();
            mbundle.putString("search", searchWord);
            mbundle.putString("search_word_type", searchWordType);
            mbundle.putString("search_source", "mSearch");
            mbundle.putString("sellType", "mSearch");
            mbundle.putString("sellLabel", searchWord);
            mbundle.putString("search_source_ex", "main_search");
            Router.create(searchTypeString).withExtras(mbundle).start(this);
        }

        // The click event is recorded for both branches.
        Map<String, String> params = new HashMap<>();
        params.put("search_word_type", searchWordType);
        params.put("material_name", searchWord);
        AnalyticsTracker.trackSensorsEvent("click_material", params, this);
    }

    /**
     * The enter and exit instrumentation calls wrap the cursor update.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        switchImageCursor(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * @description 滚动游标
     */
    private void switchImageCursor(int tabLimit) {
        // fromX uses queryType before switchTextColor overwrites it, so the cursor slides from the
        // old page to the new one. For example, going from page 0 to page 2 with 180 px tabs
        // translates from 0 to 360.
        int fromX = queryType * cursorImageWidth;
        int toX = tabLimit * cursorImageWidth;
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // The animation only moves the drawing, not the view's layout position. fillAfter keeps
        // the cursor at the new offset, and each later animation starts from an absolute offset
        // measured from the layout origin.
        animation.setFillAfter(true);
        animation.setDuration(200);
        iv_image_0.startAnimation(animation);
        switchTextColor(tabLimit);
    }

    @Override
    public String getKeyword() {
        // Returns the raw, untrimmed text, or null before initViews has bound the box.
        return mSearchInputEt != null ? mSearchInputEt.getText().toString() : null;
    }

    private void switchTextColor(int selectIndex) {
        queryType = selectIndex;
        TextView[] views;
        // The label order mirrors the fragment order, so label i is tinted as page i.
        if (topicSwitch) {
            views = new TextView[]{
                    tv_type_product, tv_type_topic, tv_type_user, tv_type_shop
            };
        } else {
            views = new TextView[]{
                    tv_type_product, tv_type_user, tv_type_shop
            };
        }
        for (int i = 0; i < views.length; i++) {
            if (i == selectIndex) {
                views[i].setTextColor(getResources().getColor(R.color.ls_fe4070));
            } else {
                views[i].setTextColor(getResources().getColor(R.color.ls_999999));
            }
        }
        // The hint depends on queryType, so it is refreshed after queryType changes above.
        setSearchInputHint();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (mSearchInputEt != null) {
            // Focuses the box and moves the caret to the end of any existing text.
            mSearchInputEt.requestFocus();
            mSearchInputEt.setSelection(mSearchInputEt.getText().toString().length());
            // The text is captured now, so the delayed suggestion uses the text as it was at
            // resume time (empty for a "starstore" source, whose box is cleared below).
            final String key = "starstore".equals(searchSource) ? "" : mSearchInputEt.getText().toString();
            // The Handler is created on the main thread, so the delayed work can touch views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {               // handle作用：让程序延迟执行某段代码
                @Override
                public void run() {
                    if (queryType == TAB_PRO && key.length() > 0) {
                        if (productSearchFragment != null) {
                            productSearchFragment.getSearchSuggestion(key, queryType);
                        }
                    }
                    CommonUtils2.showSoftInput(SearchActivity.this, mSearchInputEt);
                }
            }, 500);
        }
        // A "starstore" source always reopens with an empty box; the delayed task above has
        // already captured an empty key for it.
        if ("starstore".equals(searchSource)) {
            mSearchInputEt.setText("");
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the user fragment before the pending user search is
        // checked.
        userSearchFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001 && requestCode == REQUEST_CODE_2000) {
            searchUser(searchWord);
        }
    }

    @Override
    public SearchHotWordsHandler getSearchHotWords() {
        return searchHotWordsHandler;
    }

    @Override
    public boolean isLogin() {
        return UserUtil.isLogin(this);
    }

    /**
     * Offline, the method shows a network tip and returns, leaving searchHotWordsHandler null, so
     * getSearchHotWords returns null.
     */
    private void loadHotWords() {
        boolean isNetworkConnected = NetworkUtils2.isNetworkConnected(this);
        if (!isNetworkConnected) {
            NetworkUtils2.showNetworkTip(this);
            return;
        }
        searchHotWordsHandler = new SearchHotWordsHandler();
        // On success, a "getSearchHotWords" notification is sent so listeners can read the filled
        // handler; failures and errors are ignored.
        SearchApis.requestHotWords(searchHotWordsHandler, new ApiListener() {
            @Override
            public void onSuccess() {
                EventFactory.getInstance().sendNotification(SearchActivity.this, "getSearchHotWords");
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears focus from the box before the default back handling runs.
            mSearchInputEt.clearFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every finish, whether from the back view or the system back key, returns result 3001 to
        // the caller.
        setResult(3001);
        super.finish();
    }

    /**
     * Fallback hint for the product tab; doSearch refuses to search it.
     */
    private String defaultWord = "搜索商品 分类 功效 用户";

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tab labels only change the page; onPageSelected then moves the cursor and updates
        // queryType.
        int id = v.getId();
        if (id == R.id.search_bt) {
            doSearch();
        } else if (id == R.id.search_cancel_tv) {
            // Cancel brings back the search button in its place and closes the keyboard.
            mSearchTv.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.GONE);
            CommonUtils2.hideSoftInput(SearchActivity.this, mSearchInputEt);
        } else if (id == R.id.edit_delete) {
            // Clearing the text fires the watcher, which shows the history views again.
            mSearchInputEt.setText("");
            mEditDeleteTv.setVisibility(View.GONE);
        } else if (id == R.id.v_back) {
            CommonUtils2.hideSoftInput(SearchActivity.this, mSearchInputEt);
            finish();
        } else if (id == R.id.tv_type_product) {
            viewpager_fragment.setCurrentItem(TAB_PRO, false);
        } else if (id == R.id.tv_type_user) {
            viewpager_fragment.setCurrentItem(TAB_USER, false);
        } else if (id == R.id.tv_type_topic) {
            viewpager_fragment.setCurrentItem(TAB_TOPIC, false);
        } else if (id == R.id.tv_type_shop) {
            viewpager_fragment.setCurrentItem(TAB_SHOP, false);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns an encoded query-string fragment, or "" when either part is empty. For example,
     * ("q", "a b") gives "&q=a+b", because URLEncoder turns a space into "+".
     */
    public static String fixEncodePatams(String param, String value) {
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(value)) {
            return "";
        }
        return "&" + param + "=" + encode(value);
    }

    /**
     * Form-encodes the value as UTF-8 and returns "" for empty input. Java requires UTF-8 support,
     * so the catch is not expected to run; if it did, "" would be returned.
     */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String valueEncode = "";
        try {
            valueEncode = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return valueEncode;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData, so a destroyed screen no longer gets key
        // changes.
        SearchDefaultKeyUtils.removewKeyChangeListener(this);
    }

    @Override
    public void searchDefaultKeyChange() {
        // A new default key changes the product-tab hint, which is also what doSearch falls back
        // to.
        setSearchInputHint();
    }

    /**
     * On the product tab the hint comes from SearchDefaultKeyUtils, with defaultWord passed in.
     * That hint doubles as the search word when the box is empty.
     */
    private void setSearchInputHint() {
        if (queryType == TAB_PRO) {
            mSearchInputEt.setHint(SearchDefaultKeyUtils.getCurrentSearchDefaultKeyWord(defaultWord));
        } else if (queryType == TAB_USER) {
            mSearchInputEt.setHint("搜索用户");
        } else if (queryType == TAB_TOPIC) {
            mSearchInputEt.setHint("搜索产品口碑及购买经验");
        } else if (queryType == TAB_SHOP) {
            mSearchInputEt.setHint("搜索店铺");
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The lifecycle hooks here report start, stop and restart to the instrumentation agent
        // around the default behaviour.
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
