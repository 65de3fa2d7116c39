/*
 * Runs product searches for the dialog's search panel and shows results in a load-more list. A new
 * search from the correction text or from the search box controls resets page to 1, reads the
 * keyword from the input box, and shows loading while hiding the recommend and result layouts
 * before the request; reaching the list end calls loadMore, which requests again with the stored
 * keyword. Each reply goes to SearchResultCallback with this controller and the load-more flag.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jmav.adapter.ProductAdapter;
import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.views.LoadMoreListView;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for search panel
 *
 */
@NBSInstrumented
public class StarboxSearchController implements View.OnClickListener, LoadMoreListView.LoadMoreListener {
    TextView correctionText;
    LoadMoreListView resultList;
    ProductAdapter productAdapter;
    /**
     * Starts at 1 and is reset to 1 for each new search; this class never advances it, and
     * load-more sends the current value as it is.
     */
    int page = 1;
    private int pageSize = 20;
    /**
     * Passed to ProductAdapter in initViews as the list it displays.
     */
    List<XingDianSearchDataRsp.ProductItem> products = new ArrayList<XingDianSearchDataRsp.ProductItem>();
    XingdianDialog host;
    private Context context;

    /**
     * Keyword of the search whose results are shown; null until the first search.
     */
    String keyword;
    private EditText productEdit;
    private TextView cancelText;

    public StarboxSearchController(XingdianDialog which) {
        super();
        this.host = which;
        this.context = which.getContext();
        initViews();
    }

    public void initViews() {
        if (this.host != null) {
            correctionText = (TextView) this.host.findViewById(R.id.search_correction_text);
            cancelText = (TextView) this.host.findViewById(R.id.xingdian_search_cancel_text);
            productEdit = (EditText) this.host.findViewById(R.id.xingdian_product_edit);
            resultList = (LoadMoreListView) this.host.findViewById(R.id.search_result_list_view);
            productAdapter = new ProductAdapter(context, products, this.host);
            resultList.setAdapter(productAdapter);
            correctionText.setOnClickListener(this);
            resultList.setLoadMoreListener(this);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    public void search(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        // The keyword is read only for a new search, so a load-more keeps paging through the
        // keyword whose results are shown.
        if (!isLoadMore || keyword == null) {
            keyword = productEdit.getText().toString().trim();
        }
        // An empty keyword, e.g. only spaces, shows the no-result message with empty quotes and
        // sends no request; after such a search, load-more keeps the "" keyword and shows the
        // message again.
        if (TextUtils.isEmpty(keyword)) {
            showNoResult();
        } else {
            // Only a new search shows loading and hides both layouts; load-more keeps the current
            // results visible.
            if (!isLoadMore) {
                this.host.showLoading();
                this.host.recommendListLayout.setVisibility(View.GONE);
                this.host.searchResultLayout.setVisibility(View.GONE);
            }
            // Passes "starbox", an empty string, the keyword and the current page with a fixed
            // page size of 20.
            AvApi.searchStarProductsByTab(context, "starbox", "", keyword, page, pageSize,
                    new SearchResultCallback(this, isLoadMore));
        }
    }

    final void showNoResult() {
        // The keyword is placed inside the quotes of the no-result message.
        this.host.showMessage(String.format("抱歉，没有找到和\"%s\"相关的商品", keyword));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the correction text registers this listener in initViews; tapping it repeats the
        // search from page 1 with the box text.
        switch (v.getId()) {
            case R.id.search_correction_text:
                search(false);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void loadMore() {
        search(true);
    }
}
