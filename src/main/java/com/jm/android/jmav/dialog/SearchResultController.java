/*
 * Runs keyword product searches for the dialog and pages through the results in a load-more list.
 * doSearch(false) starts a new search: it reads the keyword from the edit box, resets page to 1
 * and replaces the list. doSearch(true), triggered by the list's loadMore callback, reuses the
 * stored keyword and current page and appends to the list. Each response either shows the dialog's
 * empty message or the result layout, may show a correction hint, and advances page only while
 * more pages remain. The items list is shared by reference with the adapter.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jmav.adapter.SearchResultAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.jmav.views.LoadMoreListView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultController implements View.OnClickListener, LoadMoreListView.LoadMoreListener {

    /**
     * Number of the next page to request; it is reset to 1 on a new search and incremented only
     * after a page loads and page_count shows more pages remain.
     */
    private int page = 1;
    private int pageSize = 20;

    private SearchDialog searchDialog;
    private Context context;
    private SearchResultAdapter resultAdapter;
    /**
     * The same list object is handed to the adapter, so it is only mutated in place and followed
     * by notifyDataSetChanged.
     */
    private List<XingDianSearchDataRsp.ProductItem> items = new ArrayList<>();

    private TextView correctionText;
    private TextView cancelText;
    private EditText searchEditText;
    private LoadMoreListView resultList;
    private String keyword;

    public SearchResultController(SearchDialog dialog) {
        searchDialog = dialog;
        context = dialog.getContext();
        bindViews();
    }


    public void bindViews() {

        if (searchDialog != null) {
            correctionText = (TextView) searchDialog.findViewById(R.id.search_correction_text);
            cancelText = (TextView) searchDialog.findViewById(R.id.xingdian_search_cancel_text);
            searchEditText = (EditText) searchDialog.findViewById(R.id.xingdian_product_edit);
            resultList = (LoadMoreListView) searchDialog.findViewById(R.id.search_result_list_view);
            resultAdapter = new SearchResultAdapter(context, items, searchDialog);
            resultList.setAdapter(resultAdapter);

            correctionText.setOnClickListener(this);
            resultList.setLoadMoreListener(this);
            // Only the inner list is made visible here; its container resultLayout is shown or
            // hidden by the dialog.
            resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts a fresh search from whatever the edit box holds; the box text is not changed
            // by this click.
            case R.id.search_correction_text:
                doSearch(false);
                break;
        }

    }

    public void doSearch(final boolean loadMore) {
        if (!loadMore) {
            page = 1;
            // Read from the box only for a new search; load-more keeps the keyword of that search.
            // showNoResult also puts this value in its message.
            keyword = searchEditText.getText().toString().trim();
        }
        // A blank box on a new search, or a load-more before any search has run, shows the empty
        // message with an empty keyword and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            showNoResult();
            return;
        }

        // Only a new search shows loading and hides the old views; load-more leaves the current
        // list visible while the next page loads.
        if (!loadMore) {
            searchDialog.showLoading();
            searchDialog.recommendView.setVisibility(View.GONE);
            searchDialog.resultLayout.setVisibility(View.GONE);
        }

        // The loading view is never hidden directly here: for a new search, each branch below ends
        // in showNoResult or showSearchResult, and both of those hide it.
        SocialLiveApi.searchStarProductsByWord(context, "starbox", "", keyword, page, pageSize, new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                // This two-way split repeats in every failing branch: a new search shows the empty
                // message, while load-more reports false to the list and keeps the items already
                // loaded.
                if (!loadMore) {
                    showNoResult();
                } else {
                    resultList.onLoadFinished(false);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (!loadMore) {
                    showNoResult();
                } else {
                    resultList.onLoadFinished(false);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);

                XingDianSearchDataRsp mSearchDataRsp = (XingDianSearchDataRsp) getRsp(data);

                if (mSearchDataRsp == null) {
                    if (!loadMore) {
                        showNoResult();
                    } else {
                        resultList.onLoadFinished(false);
                    }
                    // This statistics event is sent on every successful callback, load-more pages
                    // included, with results=0 when the response cannot be read as search data.
                    Statistics.sendEagleEyeEvent("c_event_search_chest", "c_page_anchor_live", System.currentTimeMillis(), "room_id=" + searchDialog.roomId + "&uid=" + searchDialog.hostId + "&keyword=" + keyword + "&results=0","");

                } else {

                    Statistics.sendEagleEyeEvent("c_event_search_chest", "c_page_anchor_live", System.currentTimeMillis(), "room_id=" + searchDialog.roomId + "&uid=" + searchDialog.hostId + "&keyword=" + keyword + "&results=" + mSearchDataRsp.item_count, "");
                    // The event has already been sent at this point; an empty item list is then
                    // handled the same way as a failure.
                    if (mSearchDataRsp.item_list == null || mSearchDataRsp.item_list.size() == 0) {
                        if (!loadMore) {
                            showNoResult();
                        } else {
                            resultList.onLoadFinished(false);
                        }
                        return;
                    }

                    // Called on load-more pages too, where the result layout is already the only
                    // visible view.
                    searchDialog.showSearchResult();

                    // The hint appears only when both keywords are non-empty and differ: for
                    // example, original "abc" and correct "abd" build four coloured spans, while
                    // two equal keywords hide it.
                    if (TextUtils.isEmpty(mSearchDataRsp.correct_keyword) || TextUtils.isEmpty(mSearchDataRsp.original_keyword)) {
                        correctionText.setVisibility(View.GONE);
                    } else if (mSearchDataRsp.correct_keyword.equals(mSearchDataRsp.original_keyword)) {
                        correctionText.setVisibility(View.GONE);
                    } else {
                        correctionText.setVisibility(View.VISIBLE);
                        correctionText.setText(SpanUtils.colorText("为您显示", Color.parseColor("#999999")));
                        correctionText.append(SpanUtils.colorText(" “" + mSearchDataRsp.correct_keyword + "” ", Color.parseColor("#fc5c6c")));
                        correctionText.append(SpanUtils.colorText("相关商品，仍然搜索", Color.parseColor("#999999")));
                        correctionText.append(SpanUtils.colorText(" “" + mSearchDataRsp.original_keyword + "” ", Color.parseColor("#fc5c6c")));
                    }

                    // Load-more appends the new page; a new search replaces the whole list and
                    // scrolls back to the first row.
                    if (loadMore) {
                        items.addAll(mSearchDataRsp.item_list);
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        items.clear();
                        items.addAll(mSearchDataRsp.item_list);
                        resultAdapter.notifyDataSetChanged();
                        resultList.setSelection(0);
                    }

                    // With page_count 3, page goes 1→2 and 2→3 with true, and the third page
                    // reports false, so the list stops asking for more.
                    if (page < mSearchDataRsp.page_count) {
                        page++;
                        resultList.onLoadFinished(true);
                    } else {
                        resultList.onLoadFinished(false);
                    }
                }
            }
        });

    }

    /**
     * The keyword may be empty here, in which case the message is built with empty quotes.
     */
    private void showNoResult() {
        searchDialog.showEmptyMessage(String.format("抱歉，没有找到和\"%s\"相关的商品", keyword));
    }

    @Override
    public void loadMore() {
        doSearch(true);
    }
}
