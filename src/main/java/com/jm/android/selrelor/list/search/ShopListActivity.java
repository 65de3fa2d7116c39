/*
 * Lists the shops that match a search word taken from the launch intent, loading them through
 * ShopPresenter into a linear list that has a load-more listener. The presenter reports back
 * through the ShopListView methods, which switch between the list and an empty container. Tapping
 * the empty container reloads from page 1. Tapping the search word reopens the search home page by
 * URL scheme in shop query mode and closes this screen.
 */
package com.jm.android.selrelor.list.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SearchActivity;
import com.jm.android.selrelor.list.handler.ShopHandler;
import com.jm.android.selrelor.list.search.adapter.ShopAdapter;
import com.jm.android.selrelor.list.search.presenter.ShopPresenter;
import com.jm.android.selrelor.list.search.view.ShopListView;
import com.jm.android.selrelor.list.view.LoadMoreRecyclerView;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;

import java.util.List;

public class ShopListActivity extends SelreLorBaseActivity implements ShopListView {
    private TextView searchWordView;
    private TextView errorMsgView;
    private LoadMoreRecyclerView shopRecyclerView;
    private LinearLayout emptyContainer;

    private ShopPresenter shopPresenter;
    private ShopAdapter shopAdapter;
    private String searchWord;
    private String sellParams;
    private String searchWordType;

    /**
     * Updated from each non-empty page the presenter returns.
     */
    boolean hasMoreData = true;
    /**
     * Page number sent to the presenter; it starts at 1 and is reset to 1 when the empty view is
     * tapped.
     */
    int pageIndex = 1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void initPages() {
        searchWordView = findTextView(R.id.tv_search_word);
        errorMsgView = findTextView(R.id.tv_error_msg);
        shopRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.lv_shop_list);
        emptyContainer = (LinearLayout) findViewById(R.id.ll_no_content);
        shopAdapter = new ShopAdapter(this);
        searchWord = getIntent().getStringExtra("search_word");
        sellParams = getIntent().getStringExtra("sellparams");
        searchWordType = getIntent().getStringExtra("search_word_type");
        searchWordView.setText(searchWord);
        bindClickListeners();
        buildDialogView();
        shopAdapter.setSearchWord(searchWord);
        shopAdapter.setSearchWordType(searchWordType);
        shopPresenter = new ShopPresenter(this);
        loadShops();
    }

    public void bindClickListeners() {
        findViewById(R.id.v_back).setOnClickListener(this);
        findViewById(R.id.search_edit_layout).setOnClickListener(this);
        searchWordView.setOnClickListener(this);
        emptyContainer.setOnClickListener(this);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopRecyclerView.setAdapter(shopAdapter);
        shopRecyclerView.addItemDecoration(new ShopItemDecoration(this));
        shopRecyclerView.setLoadMoreListener(new ShopLoadMoreListener(this));
    }


    @Override
    protected void onClickListener(int resourceId) {
        switch (resourceId) {
            case R.id.v_back:
                StatisticsTracker.onEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                finish();
                break;
            case R.id.tv_search_word:
            case R.id.search_edit_layout:
                StatisticsTracker.onEvent(this, "搜索结果列表页", "搜索结果页搜索框点击量");
                StringBuilder builder = new StringBuilder();
                builder.append("jumeimall://page/search_home?");
                // Only the search word is URL-encoded; sellParams is appended as received.
                builder.append("search_word=").append(Uri.encode(searchWord));
                builder.append("&from_page=ShopList");
                builder.append("&sellparams=").append(sellParams);
                builder.append("&").append("query_type").append("=").append(SearchActivity.TYPE_SHOP);
                URLSchemeEngine.openScheme(this, builder.toString());
                finish();
                break;
            case R.id.ll_no_content:
                // Retrying from the empty view always restarts at the first page.
                pageIndex = 1;
                loadShops();
                break;
        }
    }

    final void loadShops() {
        shopPresenter.request(searchWord, pageIndex, sellParams);
    }

    /**
     * Static launcher. It adds FLAG_ACTIVITY_NEW_TASK and puts three extras under the same keys
     * that initPages reads.
     */
    public static void start(Activity context, String searchWord, String sellParams, String searchWordType) {
        JmSchemeIntent intent = new JmSchemeIntent(JmSchemeIntent.SCHEME_SHOP_LIST);
        intent.putExtra("search_word", searchWord);
        intent.putExtra("sellparams", sellParams);
        intent.putExtra("search_word_type", searchWordType);
        intent.addLaunchFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.launch(context);
    }

    @Override
    public void showNoResult() {
        shopRecyclerView.setVisibility(View.GONE);
        StringBuilder builder = new StringBuilder();
        builder.append("抱歉,没有找到和“");
        builder.append(searchWord);
        builder.append("”相关的店铺,您可以换个词再试试");
        errorMsgView.setText(builder.toString());
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShopListLoaded(List<ShopHandler.ShopItem> items, boolean more) {
        if (items == null) {
            return;
        }

        if (items.size() == 0) {
            return;
        }

        hasMoreData = more;
        emptyContainer.setVisibility(View.GONE);
        shopRecyclerView.setVisibility(View.VISIBLE);

        // When the adapter is null, it is rebuilt with the same word and word-type settings as in
        // initPages.
        if (shopAdapter == null) {
            shopAdapter = new ShopAdapter(this);
            shopAdapter.setSearchWord(searchWord);
            shopAdapter.setSearchWordType(searchWordType);
        }

        shopAdapter.setHasMore(more);
        shopAdapter.setItems(items);
    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void showEmptyContent() {
        shopRecyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
