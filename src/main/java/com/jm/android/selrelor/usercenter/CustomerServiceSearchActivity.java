/*
 * Customer service search screen that shows saved query history, sends queries to the presenter,
 * and shows results or an empty-state message. History is stored in preferences as one JSON array
 * string of queries, newest first. doSearchHistory reads it into the history list, and updateView
 * prepends each new keyword when a response arrives. Three areas share the screen (history, result
 * list and empty notice), and each handler sets their visibility. keyword holds the last query and
 * is used both for saving history and for the empty message.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.customerservice.CustomerServiceSearchPresenter;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.adapter.CustomerServiceSearchHistoryAdapter;
import com.jm.android.selrelor.usercenter.adapter.CustomerServiceSearchResultAdapter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.bean.CustomerServiceSearchResultRsp;
import com.jm.android.selrelor.usercenter.util.UCPreferenceUtil;
import com.jm.android.selrelor.view.usercenter.customerservice.CustomerServiceSearchView;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class CustomerServiceSearchActivity extends UserCenterBaseActivity<CustomerServiceSearchPresenter> implements CustomerServiceSearchView {


    /**
     * Assigned by the generated CustomerServiceSearchActivity_ViewBinding when bind runs in
     * initPages; these fields must not be private so that class can set them.
     */
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLL;
    @BindView(R.id.tv_empty)
    TextView mEmptyTv;
    @BindView(R.id.iv_img)
    ImageView mHistoryClear;
    @BindView(R.id.customer_search_edit)
    SelreLorCompoundEditText mEditText;

    @BindView(R.id.lv_search_history)
    ListView mSearchHistoryLv;
    @BindView(R.id.lv_search_result)
    ListView mSearchResultLv;
    @BindView(R.id.tv_search)
    TextView mSearchTv;
    @BindView(R.id.ll_history)
    LinearLayout mSearchHistoryLL;


    CustomerServiceSearchHistoryAdapter customerServiceSearchHistoryAdapter;
    private List<CustomerServiceSearchResultRsp.ListBean> listResult;
    private List<String> listHistory;
    private CustomerServiceSearchResultAdapter customerServiceSearchResultAdapter;
    UCPreferenceUtil ucPreferenceUtil;
    /**
     * Starts empty, so the isEmpty check in updateView skips saving history until a search sets
     * it.
     */
    String keyword = "";

    @Override
    public void initPages() {
        // Binding must come first, because every later line uses the bound views.
        ButterKnife.bind(this);
        getNavigationBar().a("客服中心");
        ucPreferenceUtil = UCPreferenceUtil.getInstance(this);
        customerServiceSearchHistoryAdapter = new CustomerServiceSearchHistoryAdapter(this, listHistory);
        customerServiceSearchResultAdapter = new CustomerServiceSearchResultAdapter(this, listResult);
        mSearchHistoryLv.setAdapter(customerServiceSearchHistoryAdapter);
        mSearchResultLv.setAdapter(customerServiceSearchResultAdapter);

        // History is shown as soon as the screen opens, before any typing.
        doSearchHistory();

        mEditText.setOnEditTextLengthListener(new SelreLorCompoundEditText.OnEditTextLengthListener() {
            @Override
            public void onEditTextLength(int length) {
                // Clearing the field brings the history back.
                if (length == 0) {
                    doSearchHistory();
                }
            }
        });
        mEditText.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                doSearchHistory();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mEditText.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down event triggers a search, so one Enter press searches once
                // rather than again on key-up. Returning false leaves the key to the edit text's
                // normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 回车键
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        searchOnClick();
                    }
                }
                return false;
            }
        });
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                searchOnClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        customerServiceSearchHistoryAdapter.setOnHistoryItemClickListener(new CustomerServiceSearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onClick(String history) {
                // Picking a history entry fills the field, moves the cursor to its end and
                // searches at once, skipping the empty check in searchOnClick.
                keyword = history;
                mEditText.setText(keyword);
                mEditText.getEditText().setSelection(keyword.length());
                getPresener().requestSearchResultData(keyword);
            }
        });

        mHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // getSearchHistoryList reads an empty string back as an empty array, so history
                // stays empty after clearing.
                ucPreferenceUtil.setCustomerServiceSearchHistory("");
                mSearchHistoryLL.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.GONE);
                mSearchResultLv.setVisibility(View.GONE);
                customerServiceSearchHistoryAdapter.setData(null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    final void searchOnClick() {
        // The text is trimmed, so input of only spaces counts as empty and shows a prompt instead
        // of sending a request.
        keyword = mEditText.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtil.makeText(this, "请输入您关心的内容", Toast.LENGTH_SHORT).show();
        } else {
            getPresener().requestSearchResultData(keyword);
        }
    }

    final void doSearchHistory() {

        listHistory = getSearchHistoryList(ucPreferenceUtil.getCustomerServiceSearchHistory());
        // With no history only the history area is hidden; the result list and empty notice keep
        // their current state.
        if (listHistory == null || listHistory.size() == 0) {
            mSearchHistoryLL.setVisibility(View.GONE);
        } else {
            mEmptyLL.setVisibility(View.GONE);
            mSearchHistoryLL.setVisibility(View.VISIBLE);
            mSearchResultLv.setVisibility(View.GONE);
            customerServiceSearchHistoryAdapter.setData(listHistory);
        }
    }

    private List<String> getSearchHistoryList(String history) {
        // Empty or null stored text becomes "[]" so the parser returns an empty list.
        String searchHistory = TextUtils.isEmpty(history) ? "[]" : history;
        List<String> list = JSON.parseArray(searchHistory, String.class);
        return list;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_customer_service_search;
    }

    @Override
    public CustomerServiceSearchPresenter createPresenter() {
        return new CustomerServiceSearchPresenter();
    }

    @Override
    public void updateView(CustomerServiceSearchResultRsp rsp) {

        // Re-reads the saved history rather than using listHistory. A keyword already present is
        // not moved, and a new one goes to index 0; for example, stored ["a"] with keyword "b"
        // saves ["b","a"].
        List<String> list = getSearchHistoryList(ucPreferenceUtil.getCustomerServiceSearchHistory());
        if (list != null) {
            if (!TextUtils.isEmpty(keyword)) {
                if (!list.contains(keyword)) {
                    list.add(0, keyword);
                    ucPreferenceUtil.setCustomerServiceSearchHistory(JSON.toJSONString(list));
                }
            }
        }
        // A null response leaves the screen unchanged, while a response with a null or empty list
        // shows the empty notice quoting the keyword.
        if (rsp != null) {

            listResult = rsp.list;
            if (listResult == null || listResult.size() == 0) {
                mEmptyLL.setVisibility(View.VISIBLE);
                mSearchResultLv.setVisibility(View.GONE);
                mSearchHistoryLL.setVisibility(View.GONE);
                mEmptyTv.setText("抱歉,没有找到与“" + keyword + "”相关的问题,尝试简化语句或换个词再试试吧~");
            } else {
                mSearchHistoryLL.setVisibility(View.GONE);
                mSearchResultLv.setVisibility(View.VISIBLE);
                mEmptyLL.setVisibility(View.GONE);
                customerServiceSearchResultAdapter.setData(listResult);
            }

        }

    }

}
