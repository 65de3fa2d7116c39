/*
 * Shows the user's saved items in three tabs, favorite products, favorite brands and a wish list,
 * all sharing one pull-down list. Each tab's loader stores a fresh parser handler in a field and
 * sends a request with a callback. On success the callback calls the tab's refresh method. That
 * method either shows the empty state or appends the parsed rows to the tab's item list and
 * adapter. Paging state lives in shared fields (productPage, brandPage, desirePage, pageNo,
 * loadingMore, needReset), which tab clicks, pull-to-refresh, scroll listeners and activity
 * results reset or advance. The brand and wish tabs show a configured web page instead of the list
 * when stored config enables it. Add-favorite and subscribe results reach the user as toasts
 * through uiHandler.
 */
package com.jm.android.selrelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import unnamed.BrandListAdapter;
import unnamed.EnjoyListAdapter;
import com.jm.android.selrelor.adapter.ActiveDealsAdapter;
import com.jm.android.selrelor.adapter.ListDataCallback;
import com.jm.android.selrelor.controls.PullDownViewForSearch;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.EnjoyBrandJumpHandler;
import com.jm.android.selrelor.handler.MyDesireListNewHandler;
import com.jm.android.selrelor.handler.MyEnjoyBrandListHandler;
import com.jm.android.selrelor.handler.MyEnjoyBrandListHandler.EnjoyBrandRowItem;
import com.jm.android.selrelor.handler.MyEnjoyListtHandler;
import com.jm.android.selrelor.handler.MyEnjoyListtHandler.EnjoyRowItem;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.net.DesireRequest;
import com.jm.android.selrelor.net.EnjoyRequest;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.views.ScroolListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The nested static classes below keep a reference to this activity and read and write its
 * package-private fields directly, so those fields form the shared state between the activity and
 * its callbacks.
 */
@SuppressLint("NewApi")
public class MyEnjoyActivity extends ImgURLActivity {
    private TextView deleteText;
    private TextView chooseAllText;
	private RelativeLayout delLayout;

    private TextView editText;
    private TextView backText;
    private TextView favorProductsText;
    private View favorProductsLine;
    private TextView favorBrandsText;
    private View favorBrandsLine;
    private TextView myDesireText;
    private View myDesireLine;
    private RelativeLayout headView;
    /**
     * pullDownView wraps listView. All three tabs draw into this one listView and swap its adapter
     * when the tab changes.
     */
    PullDownView pullDownView;
    ScroolListView listView;

    private View footView;

    private SharedPreferences httpHeadPrefs;

    /**
     * Rows accumulate across pages. A tab's list is cleared only when needReset is set, just
     * before the next non-empty answer is appended.
     */
    public ArrayList<EnjoyRowItem> productItems = new ArrayList<EnjoyRowItem>();
    public List<EnjoyBrandRowItem> brandItems = new ArrayList<EnjoyBrandRowItem>();
    public List<ActiveDealsEntity> desireItems = new ArrayList<ActiveDealsEntity>();

    /**
     * Each adapter is built on the first non-empty answer for its tab. Tab clicks set it back to
     * null so the next answer builds a new one and installs it on the shared listView.
     */
    EnjoyListAdapter productAdapter;
    MyEnjoyListtHandler productHandler;
    BrandListAdapter brandAdapter;
    public MyEnjoyBrandListHandler brandHandler;
    ActiveDealsAdapter desireAdapter;
    public MyDesireListNewHandler desireHandler;

    /**
     * Not a page index: refreshDesires overwrites it with the end wish id from the last answer,
     * and 0 asks for the start of the list.
     */
    int desirePage = 0;
    int listPosition;
    /**
     * True while a next-page request is in flight. Set by LoadMoreScroll, cleared when a page is
     * shown or a request fails. While set, the scroll listeners send nothing more.
     */
    boolean loadingMore = false;
    /**
     * When true, the next non-empty answer clears the tab's rows before appending and then clears
     * this flag. An empty answer leaves it set.
     */
    boolean needReset = false;

    /**
     * Product and brand pages are one-based; page sizes are sent as strings.
     */
    int productPage = 1;
    String productPageSize = "10";
    int brandPage = 1;
    String brandPageSize = "10";

    /**
     * Set once a tab's first rows have been shown, and cleared on every tab click.
     */
    boolean hasLoaded = false;

    private final int requestCode222 = 222;
    private final int requestCode223 = 223;
    private final int requestCode224 = 224;
    private final int requestCode225 = 225;
    private final int requestCode333 = 333;
    private final int requestCode334 = 334;
    private final int requestCode335 = 335;
    private final int requestCode336 = 336;
    private final int requestCode444 = 444;
    private final int requestCode445 = 445;
    private final int requestCode446 = 446;
    private final int requestCode555 = 555;
    private final int requestCode666 = 666;
    private final int requestCode667 = 667;
    private final int requestCode668 = 668;
    private RelativeLayout emptyLayout;
    /**
     * Set by a long press on a row and cleared by the product tab click. refreshProducts shows the
     * delete bar from it.
     */
    private boolean selectMode = false;
    private boolean deleteMode = false;
    private boolean chooseAllFlag = false;
    SubscribeHandler subscribeHandler = null;

    /**
     * One lock is handed to every list request, whichever tab sends it.
     */
    private final ReentrantLock loadLock = new ReentrantLock();

    @Override
    public int setLayoutId() {
        return R.layout.selrelor_more_myenjoy_layout;
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    /**
     * The selected tab, set by tab clicks and by initPages. RefreshCallback reads it to decide
     * which tab to reload. currentPageTag is set instead by the loaders themselves.
     */
    String currentPage = "page_product";
	/**
	 * Shown when the brand or wish tab uses a configured web page, and hidden when the tab shows
	 * its own list.
	 */
	private View activeImgView;
	/** The list area, hidden while the brand tab shows its web page. */
	private View contentLayout;
	/** The layout has no loading view; the null checks below leave it unset. */
	private View loadingLayout;
	
    String currentPageTag = "page_product"; // page_product, page_brand,
                                            // page_wish

    public List<String> productIds = new ArrayList<String>();
    public List<Integer> checkedPositions = new ArrayList<Integer>();
    /**
     * Created with no looper argument, so it runs messages on the thread that builds the activity.
     * ResultCallback posts codes 555, 333 and 444 to it.
     */
    public Handler uiHandler = new UiHandler(this);
    /**
     * Page count string from the last product or brand answer, shared by both tabs. The scroll
     * listeners compare the tab's page counter to it: productPage 2 with pageNo "3" means one more
     * page remains.
     */
    String pageNo = "1";
    /**
     * First visible row saved before a next page loads. showProductList restores it with
     * setSelection so the list does not jump back to the top.
     */
    int productScrollPos = 0;
    boolean productLoaded = false;
    boolean brandLoaded = false;
    int desireScrollPos = 0;
    boolean desireLoaded = false;

    /**
     * Ids of the most recent add-favorite or subscribe request, recorded before each request is
     * sent.
     */
    String favBrandId = null;
    String favProductId = null;
    String subscribeId = null;

    /**
     * Only the back button is matched here, after the base class has seen the click.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        switch (v.getId()) {
            case R.id.myenjoy_back:
                goBack();
                break;
        }
    }

    /**
     * Colours the product tab as selected, shows only its underline and makes the list area
     * visible, then loads the given page.
     */
    private void showProductTab(int page) {
        favorProductsText.setTextColor(getResources().getColor(R.color.jumeired));
        favorBrandsText.setTextColor(getResources().getColor(R.color.jumeiblack));
        myDesireText.setTextColor(getResources().getColor(R.color.jumeiblack));
        favorProductsLine.setVisibility(View.VISIBLE);
        favorBrandsLine.setVisibility(View.INVISIBLE);
        myDesireLine.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        // need to load product
        loadProducts(page/* pageNo */, productPageSize/* 10 */);
    }

    /**
     * Leaves the list area's visibility to loadBrandTab, which hides it when a web page replaces
     * the brand list.
     */
    private void showBrandTab(int page) {
        favorProductsText.setTextColor(getResources().getColor(R.color.jumeiblack));
        favorBrandsText.setTextColor(getResources().getColor(R.color.jumeired));
        myDesireText.setTextColor(getResources().getColor(R.color.jumeiblack));
        favorProductsLine.setVisibility(View.INVISIBLE);
        favorBrandsLine.setVisibility(View.VISIBLE);
        myDesireLine.setVisibility(View.INVISIBLE);
        // need to load brand
        loadBrandTab(page, brandPageSize);
    }

    /**
     * Selects the wish tab and keeps the list area visible before loadDesireTab picks between the
     * web page and the wish list.
     */
    private void showDesireTab() {
        favorProductsText.setTextColor(getResources().getColor(R.color.jumeiblack));
        favorBrandsText.setTextColor(getResources().getColor(R.color.jumeiblack));
        myDesireText.setTextColor(getResources().getColor(R.color.jumeired));
        favorProductsLine.setVisibility(View.INVISIBLE);
        favorBrandsLine.setVisibility(View.INVISIBLE);
        myDesireLine.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        // need to load desire list
        loadDesireTab();
    }

    /**
     * Reads the login config store. When favorite_brand_status is true and favorite_brand_url is
     * non-empty, it opens that URL as a web page and hides the list area. Otherwise it shows the
     * list area and requests the brand page with brandPageSize.
     */
    private void loadBrandTab(final int page, final String pageSize) {
    	// init selects the named store before the two reads below, so the reads must follow it.
    	SharedPrefsManager appConfig = SharedPrefsManager.getInstance(getApplicationContext());
    	appConfig.init(getApplicationContext(), "type_login_conf");
        String favoriteUrl = appConfig.getString("favorite_brand_url", "");
        boolean status = appConfig.getBoolean("favorite_brand_status", false);
        if (status && !TextUtils.isEmpty(favoriteUrl)) {
            hideEmptyLayout();
            setupWebView("\u6536\u85cf\u54c1\u724c", favoriteUrl, null, false);
			activeImgView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
        } else {
			activeImgView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
            loadBrandList(page, brandPageSize);
        }
    }
    /**
     * Same choice as loadBrandTab, using desire_status and desire_url. Without a web page it loads
     * the wish list from the current desirePage, which a tab click has already reset to 0.
     */
    final void loadDesireTab() {
    	SharedPrefsManager appConfig = SharedPrefsManager.getInstance(getApplicationContext());
    	appConfig.init(getApplicationContext(), "type_login_conf");
        String activeUrl = appConfig.getString("desire_url", "");
        boolean status = appConfig.getBoolean("desire_status", false);
        if (status && !TextUtils.isEmpty(activeUrl)) {
            hideEmptyLayout();
			activeImgView.setVisibility(View.VISIBLE);
            setupWebView("\u5fc3\u613f\u5355", activeUrl, null, false);
        } else {
			activeImgView.setVisibility(View.GONE);
            loadDesireList(desirePage);
        }
    }

    /**
     * Asks the server for the jump target of a tapped brand row, using pageId as the brand id. The
     * callback holds the same handler instance, so handleJump reads the parsed target from it.
     */
    final void requestJumpHandler(String pageId) {
        EnjoyBrandJumpHandler jumpHandler = new EnjoyBrandJumpHandler();
        JumpCallback cb = new JumpCallback(MyEnjoyActivity.this,
                MyEnjoyActivity.this, jumpHandler);
        EnjoyRequest.requestJump(MyEnjoyActivity.this, jumpHandler, httpHeadPrefs, pageId, cb);
    }

    /**
     * Opens the detail page with every id and type of the current list, so the detail screen can
     * move between items. "point" is the tapped item's index in that list. Only product rows and
     * wish deals start the activity; any other object falls through without starting anything.
     */
    private void openDetail(Object o, ArrayList<String> someProdIds,
                            ArrayList<String> someProdTypes, ActiveDealsEntity item2) {
        Intent intent = new Intent(MyEnjoyActivity.this, ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", "\u6211\u7684\u6536\u85cf");
        String from = "";
        intent.putExtra("idList", someProdIds);
        // indexOf compares with equals. Tapping the third product gives "2"; an item not found
        // gives "-1".
        intent.putExtra("point", String.valueOf(o instanceof EnjoyRowItem
                ? productItems.indexOf(o) : desireItems.indexOf(o)));
        intent.putExtra("selltype", "enjoy");
        intent.putExtra("selllabel", "");
        if (o instanceof EnjoyRowItem) {
            intent.putExtra("type", someProdTypes);
            from = "shoucang";
            putBrowseParamToIntent(intent, "enjoy", "list", from, "");
            startActivity(intent);
            EventTracker.trackEventDetail(MyEnjoyActivity.this, "\u6211\u7684\u6536\u85cf", "\u67e5\u770b\u8be6\u60c5", "\u6536\u85cf\u5546\u54c1\u8be6\u60c5");
        } else if (o instanceof ActiveDealsEntity) {
            intent.putExtra("type", someProdTypes);
            from = "xinyuandan";
            putBrowseParamToIntent(intent, "enjoy", "list", from, "");
            // Combination deals also get their own id and type as one-element lists, besides the
            // full list.
            if (item2.is_combination.equals("1")) {
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> types = new ArrayList<String>();
                ids.add(item2.item_id);
                types.add(item2.type);
                intent.putExtra("currentitemid", ids);
                intent.putExtra("currentitemtype", types);
            }
            startActivity(intent);
            EventTracker.trackEventDetail(MyEnjoyActivity.this, "\u6211\u7684\u6536\u85cf", "\u67e5\u770b\u8be6\u60c5", "\u5fc3\u613f\u5355\u8be6\u60c5");
        }
    }

    /**
     * Binds the header, tab and delete views and their click listeners, builds the list with its
     * header row, and attaches click, long-press and refresh listeners. It then picks the starting
     * tab from intent extras. The wish flag wins over the brand flag; with neither set, the first
     * product page loads and currentPage keeps its default.
     */
    @Override
    public void initPages() {
        eagleEyeCrrentPage = "enjoy";
        activeImgView = findViewById(R.id.active_img_url);
        contentLayout = findViewById(R.id.myenjoy_list);
        backText = (TextView) findViewById(R.id.myenjoy_back);
        backText.setOnClickListener(this);

        editText = (TextView) findViewById(R.id.myenjoy_edit);
        editText.setOnClickListener(this);
        delLayout = (RelativeLayout) findViewById(R.id.del_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        deleteText = findTextView(R.id.myenjoy_del);
        deleteText.setOnClickListener(this);
        delLayout.setVisibility(View.GONE);
        chooseAllText = (TextView) findViewById(R.id.myenjoy_chooseall);
        chooseAllText.setOnClickListener(this);
        mEmptyGoto.setOnClickListener(this);
        favorProductsText = (TextView) findViewById(R.id.favorProductsText);
        favorProductsLine = findViewById(R.id.favorProductsText_line);
        favorBrandsText = (TextView) findViewById(R.id.favorBrandsText);
        favorBrandsLine = findViewById(R.id.favorBrandsText_line);
        myDesireText = (TextView) findViewById(R.id.myDesireText);
        myDesireLine = findViewById(R.id.myDesireText_line);
        favorProductsText.setOnClickListener(this);
        favorBrandsText.setOnClickListener(this);
        myDesireText.setOnClickListener(this);
        // Private preferences passed to the brand jump request.
        httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);

        LayoutInflater inflater = (LayoutInflater) MyEnjoyActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footView = inflater.inflate(R.layout.footer_view, null, false);

        // Same id as contentLayout, so both fields hold this view, and hiding contentLayout hides
        // the whole pull-down list.
        pullDownView = (PullDownView) findViewById(R.id.myenjoy_list);
        pullDownView.init();
        listView = (ScroolListView) pullDownView.getListView();
        headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.myenjoy_head, null);
        // On older platform versions ListView accepts headers only before an adapter is set. The
        // adapters are set later, in the show methods.
        listView.addHeaderView(headView);
        // production onclick
        pullDownView.setPullDownViewOnItemClickListener(new ProductItemClickListener(this));
        listView.setOnItemLongClickListener(new ProductItemLongClickListener(this));
        pullDownView.setOnRefreshListener(new RefreshCallback(this));
        
    	// currentPage is set after the show call, but that call only reads the page counters, so
    	// the order has no effect on the first load.
    	if(getIntent().getBooleanExtra("urlschemetomydesire", false)){
    		showDesireTab();
    		currentPage = "page_wish";
    	}else if(getIntent().getBooleanExtra("INTENT_FROM_URL_SCHEME", false)){
    		showBrandTab(brandPage);
    		currentPage = "page_brand";
    	}else{
			activeImgView.setVisibility(View.GONE);
            loadProducts(productPage, productPageSize);
    	}
    }

    /**
     * Adds a footer only when the list has none, so repeated page loads do not stack footers.
     * refreshProducts reads the result from productHandler, so the field is replaced before the
     * request is sent.
     */
    private void loadProducts(int page, String pageSize) {
        if (pullDownView != null && pullDownView.getListView().getFooterViewsCount() == 0) {
            pullDownView.setFooterView(R.layout.footer_item);
            pullDownView.showFooterView(true);
        }
        currentPageTag = "page_product";
        productHandler = new MyEnjoyListtHandler();
        ProductLoadCallback cb = new ProductLoadCallback(MyEnjoyActivity.this, MyEnjoyActivity.this);
        EnjoyRequest.requestFavoriteList(MyEnjoyActivity.this, productHandler, page, pageSize,
                "product", loadLock, cb);
    }

    /**
     * Same pattern as loadProducts without the footer step. refreshBrands reads brandHandler once
     * the callback fires.
     */
    final void loadBrandList(int page, String pageSize) {
        currentPageTag = "page_brand";
        brandHandler = new MyEnjoyBrandListHandler();
        BrandLoadCallback cb = new BrandLoadCallback(MyEnjoyActivity.this, MyEnjoyActivity.this);
        EnjoyRequest.requestFavoriteList(MyEnjoyActivity.this, brandHandler, page, pageSize,
                "brand", loadLock, cb);
    }

    /**
     * page is the end wish id of the last answer, not a page index; 0 asks for the start of the
     * list.
     */
    final void loadDesireList(int page) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        currentPageTag = "page_wish";
        desireHandler = new MyDesireListNewHandler();
        DesireLoadCallback cb;
        cb = new DesireLoadCallback(MyEnjoyActivity.this, MyEnjoyActivity.this);
        DesireRequest.requestDesireList(MyEnjoyActivity.this, desireHandler, loadLock, param,
                String.valueOf(page), cb);
    }

    /**
     * Handle a valid jump target
     *
     * @param handler
     */
    protected void handleJump(EnjoyBrandJumpHandler handler) {
        if (handler != null) {
            if (handler.act.equals("alert")) {

            } else if (handler.act.equals("search")) {
                // parse the parameters
                Intent intent = new Intent();
                // For example "search=abc&sort=price" becomes search "abc" and sort_type "price".
                // Keys not listed below are dropped.
                String[] elements = handler.target.split("&");
                for (int i = 0; i < elements.length; i++) {
                    // A limit of -1 keeps empty values: "brand_id=" gives an empty brand_id. A
                    // piece with no '=' has one element and is skipped. "a=b=c" splits into three
                    // parts and only "b" is used.
                    String[] pair = (elements[i]).split("=", -1);
                    if (pair.length < 2) {
                        continue;
                    }
                    if (pair[0].equals("search")) {
                        intent.putExtra("search", pair[1]);
                    } else if (pair[0].equals("sort")) {
                        intent.putExtra("sort_type", pair[1]);
                    } else if (pair[0].equals("function_id")) {
                        intent.putExtra("function_id", pair[1]);
                    } else if (pair[0].equals("brand_id")) {
                        intent.putExtra("brand_id", pair[1]);
                    } else if (pair[0].equals("category_id")) {
                        intent.putExtra("category_id", pair[1]);
                    } else if (pair[0].equals("search_type")) {
                        intent.putExtra("search_type", pair[1]);
                    } else if (pair[0].equals("min_price")) {
                        intent.putExtra("min_price", pair[1]);
                    } else if (pair[0].equals("max_price")) {
                        intent.putExtra("max_price", pair[1]);
                    }
                }
                ProductListActivity.start4(mContext, intent);
            } else if (handler.act.equals("jump")) {
                // The page is tagged with eagleEyeCrrentPage, which initPages set, and with the
                // type "list".
                JumpableImage jumpableImage = new JumpableImage();
                jumpableImage.setType(handler.jumpType);
                jumpableImage.crrent_page = eagleEyeCrrentPage;
                jumpableImage.crrent_type = "list";
                jumpableImage.url = handler.target;
                dispatchJumpableImageClickEvent(jumpableImage, "");
            }
        }
    }

    /**
     * An answer with no rows shows the product empty message instead of the list. The delete bar
     * then follows deleteMode whichever branch ran.
     */
    protected void refreshProducts() {
        if (productHandler.enjoyEntity.rows.size() > 0) {
            showProductList();
        } else {
            mEmptyText.setText("\u60a8\u8fd8\u6ca1\u6709\u6536\u85cf\u7684\u5546\u54c1");
            showEmptyState();
        }
        if (deleteMode)
            delLayout.setVisibility(View.VISIBLE);
        else
            delLayout.setVisibility(View.GONE);
    }

    /**
     * An answer with no rows shows the brand empty message; otherwise the rows are appended.
     */
    protected void refreshBrands() {
        if (brandHandler.enjoyBrandEntity.rows.size() > 0) {
            showBrandList();
        } else {
            mEmptyText.setText("\u60a8\u8fd8\u6ca1\u6709\u6536\u85cf\u7684\u54c1\u724c");
            showEmptyState();
        }
    }

    /**
     * desirePage takes the end wish id before the check. A first answer with no deals and end id 0
     * shows the empty state. A later answer with no deals but a non-zero id still goes through
     * showDesireList and keeps the rows already shown.
     */
    final void refreshDesires() {
        desirePage = desireHandler.end_wish_id;
        if (desireHandler.desireEntity.dealList.size() > 0 || desirePage != 0) {
            showDesireList();
        } else {
            mEmptyText.setText("\u60a8\u8fd8\u6ca1\u6709\u6536\u85cf\u7684\u5fc3\u613f\u5355");
            showEmptyState();
        }
    }

    /**
     * 显示我的收藏商品列表
     */
    private void showProductList() {
        // Appends rows only when the answer has some, then updates paging from pageCount whether
        // or not rows came back.
        hideEmptyLayout();
        listView.setVisibility(View.VISIBLE);
        delLayout.setVisibility(View.GONE);
        if (productHandler == null || productHandler.enjoyEntity.rows == null
                || productHandler.enjoyEntity.rows.size() <= 0) {
        } else {
            if (needReset) {
                productItems.clear();
                needReset = false;
            }
            // Every newly loaded row is marked unchecked in the adapter's shared selection map,
            // keyed by item id; a repeated id overwrites its entry.
            for(int i=0;i<productHandler.enjoyEntity.rows.size();i++){
                EnjoyRowItem item2 = productHandler.enjoyEntity.rows.get(i);
                EnjoyListAdapter.getSelectedMap().put(item2.item_id,false);
            }
            productItems.addAll(productHandler.enjoyEntity.rows);

            if (productAdapter == null) {
                productAdapter = new EnjoyListAdapter(MyEnjoyActivity.this,listView,productItems);
                listView.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
        }

        // Next-page answers restore the saved scroll position and drop the footer. A first-page
        // answer drops the footer only when there is a single page, and installs the scroll
        // listener that asks for more.
        pageNo = productHandler.enjoyEntity.pageCount;
        if (loadingMore) {
            productLoaded = true;
            loadingMore = false;
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
                listView.setSelection(productScrollPos);
            }
            pullDownView.showFooterView(false);
            if (pullDownView.getListView().getFooterViewsCount() > 0) {
                pullDownView.mRemoveFootView();
            }
        } else {
            productLoaded = true;
            try {
                // pageCount "1" means no further page, so the footer goes. A non-numeric count is
                // caught and leaves the footer in place.
                if (Integer.parseInt(pageNo) == 1) {
                    pullDownView.mRemoveFootView();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // ListView keeps one scroll listener, so this replaces whichever listener the previous
            // tab installed.
            listView.setOnScrollListener(new ProductScrollCallback(MyEnjoyActivity.this));
        }
        hasLoaded = true;
    }

    /**
     * Same flow as showProductList for brand rows, except that no scroll position is saved or
     * restored.
     */
    private void showBrandList() {
        hideEmptyLayout();
        listView.setVisibility(View.VISIBLE);
        delLayout.setVisibility(View.GONE);
        if (brandHandler == null || brandHandler.enjoyBrandEntity.rows == null
                || brandHandler.enjoyBrandEntity.rows.size() <= 0) {
        } else {
            if (needReset) {
                brandItems.clear();
                needReset = false;
            }
            for(int i=0;i<brandHandler.enjoyBrandEntity.rows.size();i++){
                EnjoyBrandRowItem item = brandHandler.enjoyBrandEntity.rows.get(i);
                BrandListAdapter.getSelectedMap().put(item.brand_id, false);
            }
            brandItems.addAll(brandHandler.enjoyBrandEntity.rows);
            if (brandAdapter == null) {
                brandAdapter = new BrandListAdapter(MyEnjoyActivity.this,listView,brandItems);
                listView.setAdapter(brandAdapter);
            }
            brandAdapter.notifyDataSetChanged();
        }

        // Brand answers overwrite the same pageNo the product tab uses. Only the shown tab's
        // scroll listener reads it.
        pageNo = brandHandler.enjoyBrandEntity.pageCount;
        if (loadingMore) {
            brandLoaded = true;
            loadingMore = false;
            brandAdapter.notifyDataSetChanged();
            pullDownView.showFooterView(false);
            if (pullDownView.getListView().getFooterViewsCount() > 0) {
                pullDownView.mRemoveFootView();
            }
        } else {
            brandLoaded = true;
            try {
                if (pageNo != null && Integer.parseInt(pageNo) == 1) {
                    pullDownView.mRemoveFootView();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            listView.setOnScrollListener(new BrandScrollCallback(MyEnjoyActivity.this));
        }
        hasLoaded = true;
    }

    /**
     * Same flow for wish deals, which need no selection map or page count, since paging follows
     * the end wish id.
     */
    private void showDesireList() {
        hideEmptyLayout();
        listView.setVisibility(View.VISIBLE);
        delLayout.setVisibility(View.GONE);
        if (desireHandler == null || desireHandler.desireEntity.dealList == null
                || desireHandler.desireEntity.dealList.size() <= 0) {
        } else {
            if (needReset) {
                desireItems.clear();
                needReset = false;
            }
            desireItems.addAll(desireHandler.desireEntity.dealList);
            if (desireAdapter == null) {
                desireAdapter = new ActiveDealsAdapter(MyEnjoyActivity.this,desireItems);
                listView.setAdapter(desireAdapter);
            }
            desireAdapter.notifyDataSetChanged();
            // hasLoaded is set only when this answer carried deals.
            if (desireHandler != null && desireHandler.desireEntity.dealList != null
                    && desireHandler.desireEntity.dealList.size() > 0) {
                hasLoaded = true;
            }
        }

        if (loadingMore) {
            desireLoaded = true;
            loadingMore = false;
            if(desireAdapter != null){
                desireAdapter.notifyDataSetChanged();
                listView.setSelection(desireScrollPos);
            }
            pullDownView.showFooterView(false);
            if (pullDownView.getListView().getFooterViewsCount() > 0) {
                pullDownView.mRemoveFootView();
            }
        } else {
            desireLoaded = true;
            listView.setOnScrollListener(new DesireScrollCallback(MyEnjoyActivity.this));
        }

    }

    /**
     * Hides the list so the base class's empty layout is all that shows.
     */
    private void showEmptyState() {
        showEmptyLayout(0, true);
        listView.setVisibility(View.GONE);
    }

    /**
     * Sends the brand ids with an empty product id. AddBrandCallback turns the outcome into a
     * toast.
     */
    final void addFavoriteBrand(String brandIds) {
        favBrandId = brandIds;
        AddMyFavouriteHandler handler = new AddMyFavouriteHandler();
        EnjoyRequest.addFavourite(MyEnjoyActivity.this, handler, brandIds, "",
                new AddBrandCallback(this, mContext, handler));
    }

    /**
     * Sends the product id with an empty brand id, the reverse of addFavoriteBrand.
     */
    final void addFavoriteProduct(String prodId) {
        favProductId = prodId;
        AddMyFavouriteHandler handler = new AddMyFavouriteHandler();
        EnjoyRequest.addFavourite(MyEnjoyActivity.this, handler, "", prodId,
                new AddProductCallback(this, mContext, handler));
    }

    /**
     * The subscribe handler is created once and reused. It must exist before SubscribeCallback is
     * built, because that constructor reads the field.
     */
    private void subscribeDesire(String deskId) {
        subscribeId = deskId;
        if (subscribeHandler == null) {
            subscribeHandler = new SubscribeHandler();
        }
        SubscribeCallback cb = new SubscribeCallback(MyEnjoyActivity.this, MyEnjoyActivity.this);
        DesireRequest.subscribe(MyEnjoyActivity.this, subscribeHandler, param, deskId, cb);
    }

    @Override
    protected void onClickListener(int id) {
        // Each tab click first hides the list and shows the empty layout. It then resets the tab's
        // paging state and loads: first page (desirePage 0), needReset so the first answer
        // replaces old rows, loadingMore off, and adapter null so a fresh adapter is installed on
        // the shared list.
        switch (id) {
            case R.id.favorProductsText:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
				}
				listView.setVisibility(View.GONE);
				showEmptyLayout(0);
                currentPage = "page_product";
                productPage = 1;
                needReset = true;
                loadingMore = false;
                productLoaded = false;
                hasLoaded = false;
                // Without this the product adapter would not be set again, and the list would keep
                // showing the previously selected tab's adapter.
                productAdapter = null;
                editText.setText("\u7f16\u8f91");
                // Only the product tab leaves delete mode; the brand and wish clicks hide the bar
                // but keep deleteMode as it was.
                deleteMode = false;
                delLayout.setVisibility(View.GONE);
                EventTracker.trackEventDetail(MyEnjoyActivity.this, "\u6211\u7684\u6536\u85cf", "\u6536\u85cf/\u5fc3\u613f\u5355Tab", "\u6536\u85cf\u5546\u54c1");
                showProductTab(productPage);
                break;
            case R.id.favorBrandsText:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
				}
				listView.setVisibility(View.GONE);
				showEmptyLayout(0);
				currentPage = "page_brand";
                brandPage = 1;
                needReset = true;
                loadingMore = false;
                brandLoaded = false;
                hasLoaded = false;
				brandAdapter = null;
				editText.setText("\u7f16\u8f91");
				delLayout.setVisibility(View.GONE);
				EventTracker.trackEventDetail(MyEnjoyActivity.this, "\u6211\u7684\u6536\u85cf", "\u6536\u85cf/\u5fc3\u613f\u5355Tab", "\u6536\u85cf\u54c1\u724c");
				showBrandTab(brandPage);
                break;
            case R.id.myDesireText:
                listView.setVisibility(View.GONE);
				showEmptyLayout(0);

                currentPage = "page_wish";
                needReset = true;
                loadingMore = false;
                desirePage = 0;
                desireLoaded = false;
                hasLoaded = false;
                desireAdapter = null;
                editText.setText("\u7f16\u8f91");
                delLayout.setVisibility(View.GONE);
                EventTracker.trackEvent(MyEnjoyActivity.this, "\u5fc3\u613f\u5355", "\u6211\u7684\u5fc3\u613f\u5355PV");
                EventTracker.trackEventDetail(MyEnjoyActivity.this, "\u6211\u7684\u6536\u85cf", "\u6536\u85cf/\u5fc3\u613f\u5355Tab", "\u6211\u7684\u5fc3\u613f\u5355");
                showDesireTab();
                break;
            // The empty-state button opens the home screen.
            case R.id.empty_goto:
                EventTracker.trackEvent(MyEnjoyActivity.this, "\u6211\u7684\u6536\u85cf", "\u53bb\u901b\u901b");
                startActivity(new Intent(this, HomeActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Codes 0, 1 and 2 reload the product, brand or wish tab from its start whatever the result
     * code. The other codes clear or refresh the most recently active registered adapter, and only
     * on the listed result code.
     */
    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        switch (req) {
            case 2016:
                if (res == 1001) {
                    clearActiveAdapter();
                }
                break;
            case 2017:
                if (res == Activity.RESULT_OK) {
                    refreshActiveAdapter();
                }
                break;
            case 2018:
                if (res == 1001) {
                    refreshActiveAdapter();
                }
                break;
            case 0:
                productPage = 1;
                loadingMore = false;
                needReset = true;
                loadProducts(productPage, productPageSize);
                break;
            case 1:
                brandPage = 1;
                loadingMore = false;
                needReset = true;
                loadBrandList(brandPage, brandPageSize);
                break;
            case 2:
                desirePage = 0;
                loadingMore = false;
                needReset = true;
                loadDesireList(desirePage);
                break;
            case 11:
                if (res == 1001) {
                    refreshActiveAdapter();
                }
                break;
            case 30000:
                if (res == 1001) {
                    refreshActiveAdapter();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing when no registered adapter has a positive active time.
     */
    private void refreshActiveAdapter() {
        ListDataCallback adapter = findLatestAdapter();
        if (adapter != null) {
            adapter.refresh();
        }
    }

	private void clearActiveAdapter() {
		ListDataCallback adapter = findLatestAdapter();
		if (adapter != null) {
			adapter.clear();
		}
	}

	// picks the registered adapter with the most recent active time
	private ListDataCallback findLatestAdapter() {
        long time = 0;
        ListDataCallback adapter = null;
        for (ListDataCallback item : checkAdapters) {
            if (item.getLastActiveTime() > time) {
                time = item.getLastActiveTime();
                adapter = item;
            }
        }
        return adapter;
    }

    /**
     * Adapters in this set are the candidates findLatestAdapter chooses from.
     */
    Set<ListDataCallback> checkAdapters = new HashSet<ListDataCallback>();

    @Override
    protected void onResume() {
        // Pairs with the analytics call in onPause to time the visit to this screen.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /** 555: an add or subscribe went through; 333/444: it did not. m_sMessage holds the text. */
    static class UiHandler extends Handler {
        final MyEnjoyActivity activity;

        UiHandler(MyEnjoyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // The progress dialog is closed before the finishing check, so it is dismissed even
            // when the activity is closing.
            activity.cancelProgressDialog();
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 555:
                case 333:
                case 444:
                    // All three codes show the same stored message; an empty message shows
                    // nothing.
                    if (!TextUtils.isEmpty(activity.m_sMessage)) {
                        activity.showToastMsg(activity.m_sMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Outcome of a list request: the matching refresh method redraws the tab. */
    abstract static class ListLoadCallback extends ApiCallback {
        final MyEnjoyActivity activity;

        ListLoadCallback(MyEnjoyActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        abstract void show();

        @Override
        public void onSuccess(int statusCode, String message) {
            // Both outcomes end the pull-to-refresh animation; only success redraws the tab.
            activity.pullDownView.notifyRefreshComplete();
            show();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.pullDownView.notifyRefreshComplete();
            // Clearing loadingMore lets the next scroll to the end try again.
            activity.loadingMore = false;
            activity.showToastMsg(message);
        }
    }

    static class ProductLoadCallback extends ListLoadCallback {
        ProductLoadCallback(MyEnjoyActivity activity, Context context) {
            super(activity, context);
        }

        @Override
        void show() {
            activity.refreshProducts();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Undoes the increment made by ProductScrollCallback, so a retry asks for the same
            // page: page 2 advanced to 3 and failed goes back to 2. It must run before super
            // clears loadingMore.
            if (activity.loadingMore) {
                activity.productPage--;
            }
            super.onFailure(statusCode, message);
        }
    }

    static class BrandLoadCallback extends ListLoadCallback {
        BrandLoadCallback(MyEnjoyActivity activity, Context context) {
            super(activity, context);
        }

        @Override
        void show() {
            activity.refreshBrands();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Same undo for brand pages, also checked before super clears loadingMore.
            if (activity.loadingMore) {
                activity.brandPage--;
            }
            super.onFailure(statusCode, message);
        }
    }

    /**
     * Failure uses the base handling alone, since loading more wish deals does not advance
     * desirePage.
     */
    static class DesireLoadCallback extends ListLoadCallback {
        DesireLoadCallback(MyEnjoyActivity activity, Context context) {
            super(activity, context);
        }

        @Override
        void show() {
            activity.refreshDesires();
        }
    }

    static class JumpCallback extends ApiCallback {
        final MyEnjoyActivity activity;
        final EnjoyBrandJumpHandler handler;

        JumpCallback(MyEnjoyActivity activity, Context context, EnjoyBrandJumpHandler handler) {
            super(context);
            this.activity = activity;
            this.handler = handler;
        }

        /**
         * Hands the parsed jump target to handleJump on the activity.
         */
        @Override
        public void onSuccess(int statusCode, String message) {
            activity.handleJump(handler);
        }
    }

    /** Outcome of an add or subscribe: its message is shown through uiHandler. */
    static class ResultCallback extends ApiCallback {
        final MyEnjoyActivity activity;
        final com.jm.android.jumeisdk.newrequest.BaseJsonData handler;

        ResultCallback(MyEnjoyActivity activity, Context context,
                com.jm.android.jumeisdk.newrequest.BaseJsonData handler) {
            super(context);
            this.activity = activity;
            this.handler = handler;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.m_sMessage = handler.getMessage();
            // A response code of 0 posts 555, any other code posts 333; a request failure posts
            // 444. The message is stored first so the handler can read it when the post runs.
            activity.uiHandler.sendEmptyMessage(handler.getCode() == 0 ? 555 : 333);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.m_sMessage = message;
            activity.uiHandler.sendEmptyMessage(444);
        }
    }

    /**
     * Fixes the handler type to the add-favorite parser; the outcome handling is ResultCallback's.
     */
    static class AddBrandCallback extends ResultCallback {
        AddBrandCallback(MyEnjoyActivity activity, Context context, AddMyFavouriteHandler handler) {
            super(activity, context, handler);
        }
    }

    static class AddProductCallback extends ResultCallback {
        AddProductCallback(MyEnjoyActivity activity, Context context, AddMyFavouriteHandler handler) {
            super(activity, context, handler);
        }
    }

    static class SubscribeCallback extends ResultCallback {
        SubscribeCallback(MyEnjoyActivity activity, Context context) {
            // Reads subscribeHandler when built, so subscribeDesire creates the handler first.
            super(activity, context, activity.subscribeHandler);
        }
    }

    /** A product or wish row opens its detail page; a brand row asks for the brand's jump. */
    static class ProductItemClickListener implements PullDownViewForSearch.OnItemClickListener {
        final MyEnjoyActivity activity;

        ProductItemClickListener(MyEnjoyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getAdapter().getItem(position);
            ArrayList<String> ids = new ArrayList<String>();
            ArrayList<String> types = new ArrayList<String>();
            if (item instanceof EnjoyRowItem) {
                for (EnjoyRowItem row : activity.productItems) {
                    ids.add(row.item_id);
                    types.add(row.type);
                }
                activity.openDetail(item, ids, types, null);
            } else if (item instanceof ActiveDealsEntity) {
                for (ActiveDealsEntity deal : activity.desireItems) {
                    ids.add(deal.item_id);
                    types.add(deal.type);
                }
                activity.openDetail(item, ids, types, (ActiveDealsEntity) item);
            } else if (item instanceof EnjoyBrandRowItem) {
                activity.requestJumpHandler(((EnjoyBrandRowItem) item).brand_id);
            }
        }
    }

    /** A long press turns the delete bar on. */
    static class ProductItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
        final MyEnjoyActivity activity;

        ProductItemLongClickListener(MyEnjoyActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so no item click follows it.
            activity.deleteMode = true;
            activity.delLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /** Pulling down reloads the shown tab from its first page. */
    static class RefreshCallback implements PullDownViewForSearch.OnRefreshListener {
        final MyEnjoyActivity activity;

        RefreshCallback(MyEnjoyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // needReset makes the first answer replace the old rows. Clearing loadingMore stops a
            // failed reload from undoing a page increment.
            activity.needReset = true;
            activity.loadingMore = false;
            if ("page_brand".equals(activity.currentPage)) {
                activity.brandPage = 1;
                activity.loadBrandList(activity.brandPage, activity.brandPageSize);
            } else if ("page_wish".equals(activity.currentPage)) {
                activity.desirePage = 0;
                activity.loadDesireList(activity.desirePage);
            } else {
                activity.productPage = 1;
                activity.loadProducts(activity.productPage, activity.productPageSize);
            }
        }
    }

    /** Asks for the next page once the list's end shows and the last answer says there is one. */
    abstract static class LoadMoreScroll implements android.widget.AbsListView.OnScrollListener {
        final MyEnjoyActivity activity;

        LoadMoreScroll(MyEnjoyActivity activity) {
            this.activity = activity;
        }

        abstract boolean hasMore();

        abstract void loadNext(int firstVisibleItem);

        @Override
        public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && !activity.loadingMore && hasMore()) {
                activity.loadingMore = true;
                loadNext(firstVisibleItem);
            }
        }
    }

    static class ProductScrollCallback extends LoadMoreScroll {
        ProductScrollCallback(MyEnjoyActivity activity) {
            super(activity);
        }

        @Override
        boolean hasMore() {
            // With productPage 1 and pageNo "3", pages 2 and 3 are still to come.
            return activity.productPage < com.jm.android.selrelor.tools.NumberParser.parseInt(activity.pageNo, 1);
        }

        @Override
        void loadNext(int firstVisibleItem) {
            activity.productScrollPos = firstVisibleItem;
            activity.productPage++;
            activity.loadProducts(activity.productPage, activity.productPageSize);
        }
    }

    static class BrandScrollCallback extends LoadMoreScroll {
        BrandScrollCallback(MyEnjoyActivity activity) {
            super(activity);
        }

        @Override
        boolean hasMore() {
            // Compares against the same shared pageNo the product tab writes.
            return activity.brandPage < com.jm.android.selrelor.tools.NumberParser.parseInt(activity.pageNo, 1);
        }

        @Override
        void loadNext(int firstVisibleItem) {
            // Advances the brand page; BrandLoadCallback takes it back if the request fails.
            activity.brandPage++;
            activity.loadBrandList(activity.brandPage, activity.brandPageSize);
        }
    }

    /** The wish list pages by the last wish id; an empty answer ends it. */
    static class DesireScrollCallback extends LoadMoreScroll {
        DesireScrollCallback(MyEnjoyActivity activity) {
            super(activity);
        }

        @Override
        boolean hasMore() {
            // True while the last answer carried any deals; an answer with none stops further
            // requests.
            return activity.desireHandler != null && activity.desireHandler.desireEntity.dealList != null
                    && activity.desireHandler.desireEntity.dealList.size() > 0;
        }

        @Override
        void loadNext(int firstVisibleItem) {
            activity.desireScrollPos = firstVisibleItem;
            // desirePage already holds the end wish id set by refreshDesires, so there is nothing
            // to increment.
            activity.loadDesireList(activity.desirePage);
        }
    }
}
