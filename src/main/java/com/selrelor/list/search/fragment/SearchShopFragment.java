/*
 * Shop search results page. It shows shops in a linear list with a load-more listener, and
 * ShopListPresenter does the fetching and reports back through the IShopListView callbacks.
 * researchData resets paging to page 1 and shows progress; each load-more raises page while the
 * last response said more exists. A page-1 result installs a fresh adapter and later pages append
 * to it, while an empty result shows the no-content view naming the keyword.
 */
package com.selrelor.list.search.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.handler.ShopHandler;
import com.selrelor.list.listhome.IShopListView;
import com.selrelor.list.listhome.adapter.ShopListAdapter;
import com.selrelor.list.shop.presenter.ShopListPresenter;
import com.selrelor.list.view.LoadMoreRecyclerView;

import java.util.List;

/**
 * 店铺搜索
 *
 */
public class SearchShopFragment extends SearchListBaseFragment implements IShopListView {

    private String searchWord;//获取关键字

    private FrameLayout mHeaderLayout;
    private TextView tv_error_msg;
    private NestedScrollView ll_no_content;
    private LoadMoreRecyclerView lv_shop_list;
    private ShopListAdapter adapter;

    private ShopListPresenter shopListPresenter; //presenter

    /**
     * Updated only by non-empty responses; load-more requests a next page only while this is true.
     */
    private boolean hasMore = true;
    /**
     * 1-based page number; researchData resets it to 1, and each load-more raises it, so 1 becomes
     * 2.
     */
    private int page = 1;
    private String sellparams ;
    public static SearchShopFragment getInstance(String schem) {
        SearchShopFragment productFragment = new SearchShopFragment();
        Bundle b = new Bundle();
        // The given string is stored as both the key and the value.
        b.putString(schem, schem);
        productFragment.setArguments(b);
        return productFragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.ls_activity_shop_list;
    }

    @Override
    protected void initViews(View view) {
        tv_error_msg = (TextView) view.findViewById(R.id.tv_error_msg);
        lv_shop_list = (LoadMoreRecyclerView) view.findViewById(R.id.lv_shop_list);
        ll_no_content = (NestedScrollView) view.findViewById(R.id.ll_no_content);
        mHeaderLayout = ((FrameLayout) view.findViewById(R.id.filter_title_bar));
        // The filter header from the shared layout is hidden on this page.
        mHeaderLayout.setVisibility(View.GONE);
        adapter = new ShopListAdapter(getContext());
        setRecycleView();
    }

    private void setRecycleView() {
        lv_shop_list.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_shop_list.setAdapter(adapter);
        lv_shop_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 0.3dp gap, converted to px, under each shop row as a divider.
                outRect.bottom = ScreenUtils.dpToPx(0.3f);
            }
        });
        lv_shop_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    page++;
                    shopListPresenter.searchShop(searchWord, page, sellparams);
                }
            }
        });
    }


    @Override
    public void researchData(String keyword) {
        searchWord = keyword;
        page = 1;
        hasMore = true;
        // The presenter is created on the first search and reused for every later search and page.
        if (null == shopListPresenter) {
            shopListPresenter = new ShopListPresenter(this);
        }
        showProgressDialog();
        // The progress overlay is closed through closeProgressDialog, which the presenter calls
        // back.
        shopListPresenter.searchShop(searchWord, page, sellparams);
    }

    @Override
    public void refreshAdapter() {
        // Guards against an unset adapter before refreshing.
        if (lv_shop_list.getAdapter()!=null)
            lv_shop_list.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void notListData() {
        // An empty result still marks the load as done, so loadData stops searching afterward.
        loadSuccess();
        if (null != lv_shop_list) {
            lv_shop_list.setVisibility(View.GONE);
            tv_error_msg.setText("抱歉,没有找到和“" + searchWord + "”相关的店铺,您可以换个词再试试");
            ll_no_content.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void refreshListData(List<ShopHandler.ShopItem> items, boolean more) {
        loadSuccess();
        // Null or empty items leave the list and hasMore unchanged, though the load is still
        // marked done.
        if (null != items && items.size() != 0) {
            this.hasMore = more;
            // A page-1 result always gets a new adapter, which drops rows left from an earlier
            // keyword before the new rows are added.
            if (null == adapter || page == 1) {
                adapter = new ShopListAdapter(getContext());
                if (null != lv_shop_list) {
                    lv_shop_list.setAdapter(adapter);
                }
            }
            adapter.setHasMore(more);
            adapter.addData(items);
        }
    }

    @Override
    public void closeProgressDialog() {
        cancelProgressDialog();
    }


    @Override
    public void onError() {
        // Swaps to the no-content view without changing the message text, and does not call
        // loadSuccess.
        if (null != lv_shop_list) {
            lv_shop_list.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.show3(getContext(), msg);
    }
}
