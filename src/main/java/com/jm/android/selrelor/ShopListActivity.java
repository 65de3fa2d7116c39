/*
 * Searches for shops matching the word passed in the intent and lists them. initPages reads
 * "search_word", binds the click listeners and calls loadShops. loadShops shows a progress dialog
 * and calls SearchApi.searchShops with shopHandler and a ShopSearchCallback. showShops then
 * renders whatever shopHandler.items holds, swapping in a no-content layout when there is nothing.
 * Tapping that layout repeats the search, and tapping the search box reopens SearchActivity with
 * the current word.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.ShopListAdapter;
import com.jm.android.selrelor.api.SearchApi;
import com.jm.android.selrelor.handler.ShopHandler;
import com.jm.android.selrelor.pojo.SearchParams;
import com.jm.android.selrelor.statistics.EventTracker;

import java.util.List;

public class ShopListActivity extends SelreLorBaseActivity {

    /**
     * Passed to SearchApi.searchShops and read back by showShops through its items field.
     */
    private ShopHandler shopHandler = new ShopHandler();
    ListView shopListView;
    LinearLayout noContentLayout;
    private TextView searchTextView;
    private TextView errorMsgView;

    private String searchWord;
    Handler handler = new ShopListHandler(this);
    List<ShopHandler.ShopItem> shopItems;

    @Override
    public int setLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void initPages() {
        searchTextView = findTextView(R.id.search_edit_textview);
        errorMsgView = findTextView(R.id.tv_error_msg);
        shopListView = (ListView) findViewById(R.id.lv_shop_list);
        noContentLayout = (LinearLayout) findViewById(R.id.ll_no_content);

        // A missing extra leaves searchWord null, which the text view shows as empty and the
        // search sends as a null keyword.
        searchWord = getIntent().getStringExtra("search_word");

        searchTextView.setText(searchWord);

        bindListeners();
        loadShops();
    }

    public void bindListeners() {
        findViewById(R.id.filter_back).setOnClickListener(this);
        findViewById(R.id.search_edit_layout).setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        findViewById(R.id.ll_no_content).setOnClickListener(this);
        shopListView.setOnItemClickListener(new ShopListItemClickListener(this));
    }

    @Override
    protected void onClickListener(int viewId) {

        // The search box layout and its text view both open the same search screen.
        switch (viewId) {
            case R.id.search_edit_layout:
            case R.id.search_edit_textview:
                EventTracker.onEvent(ShopListActivity.this, "搜索结果列表页", "搜索结果页搜索框点击量");
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("searchType", SearchActivity.SEARCH_TYPE_SHOP);
                intent.putExtra("searchWord", searchWord);
                intent.putExtra("fromPage", "ShopList");
                // REORDER_TO_FRONT brings an existing SearchActivity forward instead of stacking a
                // new one, and finish() drops this results page so back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;
            case R.id.filter_back:
                EventTracker.onEvent(ShopListActivity.this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                finish();
                break;
            // Tapping the no-content area runs the same search again with the same word.
            case R.id.ll_no_content:
                loadShops();
        }
    }

    private void loadShops() {
        showProgressDialog();
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(searchWord);
        SearchApi.searchShops(this, shopHandler, searchParams, new ShopSearchCallback(this, this));
    }

    public void showShops() {
        shopItems = shopHandler.items;
        // Null and empty results both show the not-found message, which quotes the search word.
        if (shopItems == null || shopItems.size() == 0) {
            shopListView.setVisibility(View.GONE);
            errorMsgView.setText("抱歉,没有找到和“" + searchWord + "”相关的店铺,您可以换个词再试试");
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            shopListView.setVisibility(View.VISIBLE);
            // The footer is added only for ten or more shops: 10 shops get it, 9 do not. It is
            // added before setAdapter, as older ListView versions require.
            if (shopItems.size() > 9) {
                final View moreFooter = createFooterView();
                shopListView.addFooterView(moreFooter);
                shopListView.setFooterDividersEnabled(false);
            }
            ShopListAdapter shopListAdapter = new ShopListAdapter(this, shopItems);
            shopListView.setAdapter(shopListAdapter);
        }
    }

    private View createFooterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.layout_shop_list_footer, null);
        return view;
    }

    public static void start(Activity activity, String searchWord) {
        Intent intent = new Intent(activity, ShopListActivity.class);
        // The word travels under "search_word", the key initPages reads back.
        intent.putExtra("search_word", searchWord);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
