/*
 * Runs a product search screen: typed text fetches suggestions, and the done key, a tapped
 * suggestion or the correction tip fetches paged product results. Suggestions and products land in
 * two lists held in fields, each shared with its adapter; the lists are changed in place and the
 * adapter is then notified. Results are paged through mPage, which a successful response advances
 * and the footer's load-more callback reads. Tapping a product's buy view returns that product to
 * the caller with RESULT_OK and closes the screen, as a BlogLabel or as four string extras.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.util.JMUtil;
import com.jm.android.jmav.adapter.SearchSuggestionAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.SearchSuggestionRsp;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.SearchProductAdapter;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.XListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SocialSearchProductActivity extends SelreLorBaseActivity implements XListView.XListViewListener {
    private EditText mEtSearch;
    private ImageView mIvClearStrings;
    private TextView mTvCancel;
    private XListView mListView;
    private ListView mStringListView;
    private LinearLayout mLLNoProduct;
    private TextView mTvNoProduct;
    private TextView mSearchCorrectionTv;
    /**
     * Next page to request. A new search resets it to 1, and so does reaching the last page, so
     * onLoadMore reads 1 as "no further page to fetch".
     */
    private int mPage = 1;
    /**
     * Page size sent with every product request.
     */
    private int mRowsPerPage = 20;
    private SearchProductAdapter mAdapter;
    /**
     * Backing list of mAdapter. It is mutated in place and then notifyDataSetChanged is called, so
     * it must never be replaced with a new list.
     */
    private List<XingDianSearchDataRsp.ProductItem> productsEntityList = new ArrayList<>();
    /**
     * True while a product request is in flight; onLoadMore checks it so page requests do not
     * overlap.
     */
    private boolean isLoding = false;
    private String mKeyword;
    /**
     * Ids of products the caller already holds, read from the intent. Rows with a matching
     * product_id are flagged isAdded after each successful search.
     */
    private List<String> mIds = new ArrayList<>();
    private BlogLabel mCurrentBlogLabel;
    private boolean isFromEditPic;
    private SearchSuggestionAdapter mXingDianSearchAdapter;
    /**
     * Backing list of the suggestion adapter; it is cleared and refilled on each non-empty
     * suggestion response.
     */
    private List<SearchSuggestionRsp.SuggestionListEntity> mSearchList = new ArrayList<>();
    /**
     * Set just before a suggestion's text is written into the search box, so the resulting text
     * change does not request suggestions for that same text.
     */
    private boolean isClick = false;

    public static final String ADD_PRODUCT_IDS = "add_product_ids";
    public static final String CURRENT_BLOGLABEL = "current_bloglabel";
    public static final String IS_EDIT_PIC = "is_edit_pic";
    public static final String RETURN_DATA_KEY = "return_product";
    public static final int REQUEST_DATA_CODE = 0x63;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void initPages() {
        // initView must run first, because initData attaches listeners and adapters to the views
        // it looks up.
        initView();
        initData();
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search_product);
        mIvClearStrings = (ImageView) findViewById(R.id.iv_clear_string);
        mTvCancel = (TextView) findViewById(R.id.tv_search_cancel);
        mSearchCorrectionTv = (TextView) findViewById(R.id.search_tip_text);
        mListView = (XListView) findViewById(R.id.social_search_product_listview);
        mLLNoProduct = (LinearLayout) findViewById(R.id.ll_no_product);
        mTvNoProduct = (TextView) findViewById(R.id.tv_no_product);
        mStringListView = (ListView) findViewById(R.id.search_strings_listview);

        // The keyboard is opened for the search box after a 300 ms delay rather than at once.
        new LeakSafeHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SocialUtils.setSoftInputVisible(SocialSearchProductActivity.this, mEtSearch, true);
            }
        }, 300);
    }

    private void initData() {
        mTvCancel.setOnClickListener(this);
        mIvClearStrings.setOnClickListener(this);
        mSearchCorrectionTv.setOnClickListener(this);

        //联想
        mXingDianSearchAdapter = new SearchSuggestionAdapter(SocialSearchProductActivity.this, mSearchList);
        mStringListView.setAdapter(mXingDianSearchAdapter);

        //商品列表
        mAdapter = new SearchProductAdapter(this, productsEntityList);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        // The footer stays hidden until a search succeeds and decides whether another page exists.
        mListView.mFooterView.hideFooter();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the no-result view and the correction tip left by the previous
                // search.
                mLLNoProduct.setVisibility(View.GONE);
                mSearchCorrectionTv.setVisibility(View.GONE);
                String key = editable.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    mIvClearStrings.setVisibility(View.GONE);
                } else {
                    mIvClearStrings.setVisibility(View.VISIBLE);
                    // Hiding the result list here lets a later suggestion response show the
                    // suggestion list, since onSuccess only shows it while neither the results nor
                    // the empty view is visible.
                    mListView.setVisibility(View.GONE);
                    // If the text came from a tapped suggestion, the fetch is skipped once and the
                    // flag is reset, so the next typed change requests suggestions again.
                    if(!isClick){
                        getSearchSuggestion(key);
                    }else {
                        isClick = false;
                    }
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the IME done action searches; an empty keyword shows a toast and the action
                // is not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mStringListView.setVisibility(View.GONE);
                    mLLNoProduct.setVisibility(View.GONE);
                    mSearchCorrectionTv.setVisibility(View.GONE);
                    mKeyword = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(mKeyword)) {
                        showToastMsg("亲...请输入你感兴趣的商品名称");
                    } else {
                        // A new search starts at page 1, and returning true consumes the done
                        // action.
                        searchProductData(false, mKeyword);
                        return true;
                    }
                }
                return false;
            }
        });

        mStringListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Guards against a tap arriving while the suggestion list is empty; both
                // instrumentation exit calls still run on every path.
                if (mSearchList.size() > 0) {
                    if (TextUtils.isEmpty(mSearchList.get(position).search_value)) {
                        NBSActionInstrumentation.onItemClickExit();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    } else {
                        // Must be set before setText, because setText triggers afterTextChanged
                        // synchronously.
                        isClick = true;
                        mStringListView.setVisibility(View.GONE);
                        mEtSearch.setText(mSearchList.get(position).search_value);
                        String str = mSearchList.get(position).search_value;
                        // The cursor is placed at the end of the text, except that text longer
                        // than 50 characters puts it at 49; a 60-character suggestion gets the
                        // cursor at 49, a 10-character one at 10.
                        if(str.length() > 50){
                            mEtSearch.setSelection(49);
                        }else{
                            mEtSearch.setSelection(str.length());
                        }
                        // Searches with the suggestion text directly; mKeyword is not updated
                        // here, but onLoadMore re-reads it from the box, which now holds the same
                        // text.
                        searchProductData(false, str);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        List<String> Ids = getIntent().getStringArrayListExtra(ADD_PRODUCT_IDS);
        if (Ids != null) {
            mIds.addAll(Ids);
        }

        mCurrentBlogLabel = (BlogLabel) getIntent().getSerializableExtra(CURRENT_BLOGLABEL);
        // Defaults to false, which selects the plain string-extras form of the result.
        isFromEditPic = getIntent().getBooleanExtra(IS_EDIT_PIC,false);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_social_search_product;
    }

    @Override
    public void onClickListener(View view) {
        // The base class handles the click first, then this dispatches on the view id.
        super.onClickListener(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_search_cancel:
                SocialUtils.setSoftInputVisible(this, mEtSearch, false);
                this.finish();
                break;
            case R.id.iv_clear_string:
                // Setting empty text also fires afterTextChanged, which hides the clear icon; the
                // page counter is reset so a later load-more does nothing until a new search runs.
                mEtSearch.setText("");
                mPage = 1;
                mIvClearStrings.setVisibility(View.GONE);
                break;
            case R.id.search_tip_text:
                // Tapping the correction tip reruns the search with the current box text as a new
                // first-page search.
                mKeyword = mEtSearch.getText().toString().trim();
                searchProductData(false, mKeyword);
                break;
            case R.id.tv_goods_buy:
                // The product comes from the clicked view's tag; with no tag, nothing happens.
                XingDianSearchDataRsp.ProductItem entity = (XingDianSearchDataRsp.ProductItem) view.getTag();
                if (entity != null) {
                    // A product the caller already holds shows a toast, and the screen stays open.
                    if (entity.isAdded) {
                        showToastMsg("亲，你已经添加过了~");
                        return;
                    }

                    SocialUtils.setSoftInputVisible(this, mEtSearch, false);

                    // 结果回传
                    Intent data = new Intent();

                    // Each value defaults to an empty string, so every extra is present in the
                    // result even when the product field is empty.
                    String url = "", name = "", price = "", id1 = "";

                    // The image URL is used only when the parsed image JSON yields a non-empty
                    // string; it is parsed once to test and again to assign.
                    if (entity.image_url_set != null && entity.image_url_set.single != null
                            && !TextUtils.isEmpty(JMUtil.parseImageJson(entity.image_url_set.single.url, true))) {
                        url = JMUtil.parseImageJson(entity.image_url_set.single.url, true);
                    }
                    if (!TextUtils.isEmpty(entity.short_name)) {
                        name = entity.short_name;
                    }
                    if (!TextUtils.isEmpty(entity.selrelor_price)) {
                        price = entity.selrelor_price;
                    }
                    if (!TextUtils.isEmpty(entity.product_id)) {
                        id1 = entity.product_id;
                    }

                    // In edit-picture mode the label passed in is reused, keeping its other
                    // fields, or a new one is created when none was passed; otherwise four
                    // separate extras are returned.
                    if(isFromEditPic){
                        if (mCurrentBlogLabel == null) {
                            mCurrentBlogLabel = new BlogLabel();
                        }
                        mCurrentBlogLabel.type = 1;
                        mCurrentBlogLabel.product_id = id1;
                        mCurrentBlogLabel.product_name = name;
                        mCurrentBlogLabel.image = url;
                        mCurrentBlogLabel.realPrice = price;

                        data.putExtra(RETURN_DATA_KEY, mCurrentBlogLabel);

                    }else{
                        data.putExtra("name", name);
                        data.putExtra("url", url);
                        data.putExtra("price", price);
                        data.putExtra("id", id1);
                    }

                    // The caller receives RESULT_OK with the extras built above, and the activity
                    // closes.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    private void getSearchSuggestion(String keyword) {
        // Errors and failures leave the current suggestions unchanged. An empty or null response
        // also returns early, so stale suggestions stay in the list.
        SocialLiveApi.getSearchSuggestion(this, keyword, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {

            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SearchSuggestionRsp rspData = (SearchSuggestionRsp) getRsp(data);
                if (rspData == null || rspData.suggestion_list == null || rspData.suggestion_list.size() == 0) {
                    return;
                }

                // A response that arrives after a search has shown results or the empty view is
                // stored but kept hidden.
                if(mLLNoProduct.getVisibility() == View.VISIBLE || mListView.getVisibility() == View.VISIBLE){
                    mStringListView.setVisibility(View.GONE);
                }else{
                    mStringListView.setVisibility(View.VISIBLE);
                }


                // The list is replaced rather than appended, so only the latest response's
                // suggestions are shown.
                if(mSearchList.size()>0){
                    mSearchList.clear();
                }
                mSearchList.addAll(rspData.suggestion_list);
                mXingDianSearchAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onLoadMore() {
        mKeyword = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyword)) {
            mListView.mFooterView.hideFooter();
            return;
        }
        // Fetches only when no request is running and a prior success left mPage above 1. With
        // page_count 3: the first search fetches page 1 and sets mPage to 2, two load-mores fetch
        // pages 2 and 3, and the last sets mPage back to 1, so further calls do nothing.
        if (!isLoding && mPage != 1) {
            searchProductData(true, mKeyword);
        }
    }

    /**
     * Runs a product search for one page. A first-page search replaces the list and reports an
     * empty result with the empty view, while a load-more appends and only hides the footer.
     */
    public void searchProductData(final boolean loadMore, final String keyword) {
        if (!loadMore) {
            mPage = 1;
        }
        // Set before the request and cleared in each callback, so onLoadMore will not start a
        // second page request meanwhile.
        isLoding = true;
        showProgressDialog();
        SocialLiveApi.searchProducts(this, keyword, mPage, mRowsPerPage, new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                // Failure and error paths are identical: a first-page search shows the empty view
                // for the keyword, and a load-more only hides the footer, keeping the rows already
                // shown.
                super.onFailed(data);
                cancelProgressDialog();
                isLoding = false;
                if (!loadMore) {
                    showEmptyView(keyword);
                } else {
                    mListView.mFooterView.hideFooter();
                }
                SocialUtils.setSoftInputVisible(SocialSearchProductActivity.this, mEtSearch, false);
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                cancelProgressDialog();
                isLoding = false;
                if (!loadMore) {
                    showEmptyView(keyword);
                } else {
                    mListView.mFooterView.hideFooter();
                }
                SocialUtils.setSoftInputVisible(SocialSearchProductActivity.this, mEtSearch, false);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                cancelProgressDialog();
                isLoding = false;
                // The footer is shown at once, then hidden again below if the response is empty or
                // the last page was reached.
                mListView.mFooterView.showFooter();
                SocialUtils.setSoftInputVisible(SocialSearchProductActivity.this, mEtSearch, false);

                XingDianSearchDataRsp mSearchDataRsp = (XingDianSearchDataRsp) getRsp(data);
                if (mSearchDataRsp == null) {
                    if (!loadMore) {
                        showEmptyView(keyword);
                    } else {
                        mListView.mFooterView.hideFooter();
                    }
                    return;
                } else if (mSearchDataRsp.item_list == null || mSearchDataRsp.item_list.size() == 0) {
                    if (!loadMore) {
                        showEmptyView(keyword);
                    } else {
                        mListView.mFooterView.hideFooter();
                    }
                    return;
                } else {
                    // Results exist, so the result list is shown and the empty view is hidden
                    // before the rows change.
                    setHasProducts();
                    // The tip appears only when both keywords are present and differ; it shows the
                    // corrected keyword and offers the original one, and tapping it reruns the
                    // current text.
                    if(!TextUtils.isEmpty(mSearchDataRsp.correct_keyword) && !TextUtils.isEmpty(mSearchDataRsp.original_keyword)){
                        if(mSearchDataRsp.correct_keyword.equals(mSearchDataRsp.original_keyword)){
                            mSearchCorrectionTv.setVisibility(View.GONE);
                        }else{
                            mSearchCorrectionTv.setVisibility(View.VISIBLE);
                            mSearchCorrectionTv.setText(SpanUtils.colorText("为您显示",Color.parseColor("#999999")));
                            mSearchCorrectionTv.append(SpanUtils.colorText(" “"+ mSearchDataRsp.correct_keyword+"” ",Color.parseColor("#fc5c6c")));
                            mSearchCorrectionTv.append(SpanUtils.colorText("相关商品，仍然搜索",Color.parseColor("#999999")));
                            mSearchCorrectionTv.append(SpanUtils.colorText(" “"+mSearchDataRsp.original_keyword+"” ",Color.parseColor("#fc5c6c")));

                        }
                    }else{
                        mSearchCorrectionTv.setVisibility(View.GONE);
                    }
                    // Load-more appends to the rows already shown; a new search clears them first.
                    if (loadMore) {
                        productsEntityList.addAll(mSearchDataRsp.item_list);

                    } else {
                        productsEntityList.clear();
                        productsEntityList.addAll(mSearchDataRsp.item_list);
                    }

                    // 如果已经添加过了
                    for (int i = 0; i < mIds.size(); i++) {
                        for (int j = 0; j < productsEntityList.size(); j++) {
                            if (mIds.get(i).equals(productsEntityList.get(j).product_id)) {
                                productsEntityList.get(j).isAdded = true;
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    // A new search scrolls back to the top; appended pages keep the scroll
                    // position.
                    if (!loadMore) {
                        mListView.setSelection(0);
                    }

                    // With page_count 5 and mPage 2, the counter becomes 3 and the footer is set
                    // to state 0. On the last page it resets to 1 and the footer is hidden, which
                    // stops load-more.
                    if (mPage < mSearchDataRsp.page_count) {
                        mPage++;
                        mListView.mFooterView.setState(0);
                    } else {
                        mPage = 1;
                        mListView.mFooterView.hideFooter();
                    }
                }
            }
        });
    }

    /**
     * Hides both lists and shows the no-result message, with the searched keyword put into the
     * text by the format string.
     */
    private void showEmptyView(String keyword) {
        mStringListView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLLNoProduct.setVisibility(View.VISIBLE);
        mTvNoProduct.setText(String.format("抱歉，没有找到和\"%s\"相关的商品,换个词试试吧", keyword));
    }

    /**
     * Shows the result list and hides the no-result view; the suggestion list is left as it is.
     */
    private void setHasProducts() {
        mListView.setVisibility(View.VISIBLE);
        mLLNoProduct.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate, so the base setup, which is assumed to call
        // initPages, falls within the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent e) {
        // Records the key press for monitoring, then leaves the handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(kc, this.getClass().getName());
        return super.onKeyDown(kc, e);
    }

    /**
     * 统计页面循环利用的生命周期
     */
    @Override
    protected void onRestart() {
        // The monitoring calls bracket the base onRestart so its duration is captured.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The monitoring calls bracket the base onResume the same way.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told the activity started before the base onStart, and the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told the activity stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
