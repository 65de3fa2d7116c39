/*
 * Bottom sheet that shows a paged list of counters for one product. Product identifiers come from
 * the scheme entity's jump params. A CounterListPresenter fetches pages and calls back through the
 * CounterPanel methods, which replace or extend the adapter's list, set the title and toggle a
 * progress overlay. Further pages are requested when the list scrolls to its end, but only while
 * the last response reported more pages.
 */
package com.jm.android.selrelor.detail.product.counter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.views.BottomDialog;
import com.jm.android.selrelor.widget.LoadMoreRecyclerView;

import java.util.HashMap;
import java.util.List;

public class CounterListDialog extends BottomDialog implements CounterPanel {

    private LayoutInflater inflater = null;
    private URLSchemeEngine.URLSchemeEntity schemeEntity;
    private TextView titleView;
    private LoadMoreRecyclerView listView;
    private Context context;
    private CounterAdapter adapter;
    private ImageView closeButton;
    private CounterListPresenter presenter;

    private String itemId;
    private String productId;
    private String masterSku;
    /**
     * Set from each response; false until the first page arrives, so load-more events before then
     * request nothing.
     */
    private boolean hasMore;
    private View progressView;

    public CounterListDialog(Activity mcontext, URLSchemeEngine.URLSchemeEntity urlSchemeEntity) {
        super(mcontext);
        context = mcontext;
        schemeEntity = urlSchemeEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because loadNextPage calls refresh() synchronously,
        // and refresh needs progressView to exist.
        initViews();
        initData();
    }

    private void initData() {
        // Missing keys give null ids, which are passed on as request parameters as they are.
        HashMap<String, String> schemeJumpParams = schemeEntity.getSchemeJumpParams();
        itemId = schemeJumpParams.get("item_id");
        productId = schemeJumpParams.get("product_id");
        masterSku = schemeJumpParams.get("master_sku");
        presenter = new CounterListPresenter(this);
        presenter.loadNextPage(itemId, productId, masterSku);

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        listView = (LoadMoreRecyclerView) findViewById(R.id.seladdressList);
        closeButton = (ImageView) findViewById(R.id.close);
        progressView = findViewById(R.id.fl_progress);
        ((ProgressBar) findViewById(R.id.progressBar)).setIndeterminateDrawable(new LoadingArcDrawable(context));

        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CounterAdapter(context);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Guarding on hasMore stops requests past the last page; each allowed call
                // advances the presenter's page counter by one.
                if (hasMore) {
                    presenter.loadNextPage(itemId, productId, masterSku);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_counterlist_layout;
    }

    @Override
    public void showItems(boolean isFirstLoad, List<CounterItem2> counters, boolean hasMore) {
        this.hasMore = hasMore;
        if (isFirstLoad) {
            adapter.setCounters(counters);
        } else {
            adapter.appendCounters(counters);
        }
    }

    @Override
    public void setTitle(String label) {
        if (!TextUtils.isEmpty(label)) {
            titleView.setText(label);
        } else {
            titleView.setText("");
        }
    }

    /**
     * Returns true once the dialog is no longer showing; the presenter's isNullView treats that as
     * an absent view and drops responses that arrive after dismissal.
     */
    @Override
    public boolean hasItems() {
        return !isShowing();
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void refresh() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        progressView.setVisibility(View.GONE);
    }

}
