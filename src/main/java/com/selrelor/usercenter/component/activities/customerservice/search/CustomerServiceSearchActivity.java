/*
 * Lets a user search customer-service questions by keyword and shows one of three panels in the
 * same area: the matching results, a no-match message, or the saved search history. A search
 * starts from the Enter key, the search button or a tapped history entry. Each of these paths sets
 * searchKeyword and asks the presenter to query, and the presenter passes the response to
 * updateView. updateView records the keyword in a JSON-array history kept in preferences.
 * doSearchHistory reads that history back whenever the edit field is tapped or emptied.
 */
package com.selrelor.usercenter.component.activities.customerservice.search;

import android.os.Bundle;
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
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.customerservice.adapter.CustomerServiceSearchHistoryAdapter;
import com.selrelor.usercenter.component.activities.customerservice.adapter.CustomerServiceSearchResultAdapter;
import com.selrelor.usercenter.component.pojo.CustomerServiceSearchResultRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class CustomerServiceSearchActivity extends UserCenterBaseActivity<CustomerServiceSearchPresenter> implements CustomerServiceSearchView {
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
    @BindView(R.id.iv_img)
    ImageView mHistoryClear;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLL;
    @BindView(R.id.tv_empty)
    TextView mEmptyTv;

    /**
     * Null until doSearchHistory first parses the stored history; the adapter gets its data
     * through setData afterwards, not through this reference.
     */
    private List<String> listHistory;
    private List<CustomerServiceSearchResultRsp.ListBean> listResult;
    private CustomerServiceSearchHistoryAdapter customerServiceSearchHistoryAdapter;
    private CustomerServiceSearchResultAdapter customerServiceSearchResultAdapter;
    private UCPreferenceUtil ucPreferenceUtil;
    /**
     * Keyword of the latest search. updateView reads it after the response arrives, to record
     * history and fill the no-match message, so each search path sets it before calling the
     * presenter.
     */
    private String searchKeyword = "";

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_customer_service_search;
    }

    @Override
    public void initPages() {
        getNavigationBar().setTitle("客服中心");
        ucPreferenceUtil = UCPreferenceUtil.getInstance(this);
        // Both adapters start from lists that are still null; their contents arrive later through
        // setData.
        customerServiceSearchHistoryAdapter = new CustomerServiceSearchHistoryAdapter(this, listHistory);
        customerServiceSearchResultAdapter = new CustomerServiceSearchResultAdapter(this, listResult);
        mSearchHistoryLv.setAdapter(customerServiceSearchHistoryAdapter);
        mSearchResultLv.setAdapter(customerServiceSearchResultAdapter);
        // Shows stored history as soon as the page opens, if any exists.
        doSearchHistory();

        mEditText.setOnEditTextLengthListener(new SelreLorCompoundEditText.OnEditTextLengthListener() {//展示搜索记录
            @Override
            public void onEditTextLength(int length) {
                // Clearing the field brings the history back; any other length leaves the current
                // panel as it is.
                if (length == 0) doSearchHistory();
            }
        });
        mEditText.getEditText().setOnClickListener(new View.OnClickListener() {//展示搜索记录
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                doSearchHistory();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEditText.getEditText().setOnKeyListener(new View.OnKeyListener() {//搜索回车键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN keeps one Enter press from searching twice, since the key
                // also fires an ACTION_UP event.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchOnClick();
                }
                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                return false;
            }
        });

        mSearchTv.setOnClickListener(new View.OnClickListener() {//搜索点击
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                searchOnClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        customerServiceSearchHistoryAdapter.setOnHistoryItemClickListener(new CustomerServiceSearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onClick(String strKey) {
                // The keyword is stored first so updateView can use it for the history and the
                // no-match message; the cursor is then placed after the last character.
                searchKeyword = strKey;
                mEditText.setText(searchKeyword);
                mEditText.getEditText().setSelection(searchKeyword.length());
                getPresener().requestSearchResultData(searchKeyword);
            }
        });

        mHistoryClear.setOnClickListener(new View.OnClickListener() {//清空历史记录
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // getSearchHistoryList reads an empty string back as an empty array, so later
                // history reads show nothing.
                ucPreferenceUtil.setCustomerServiceSearchHistory("");
                // All three panels are hidden, leaving the area blank until the next search or
                // history read.
                mSearchHistoryLL.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.GONE);
                mSearchResultLv.setVisibility(View.GONE);
                customerServiceSearchHistoryAdapter.setData(null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 搜索点击
     */
    private void searchOnClick() {
        // Surrounding spaces are trimmed, so input of only spaces counts as empty and shows a
        // prompt toast instead of sending a request.
        searchKeyword = mEditText.getText().toString().trim();
        if (searchKeyword.length() == 0) {
            ToastUtils.makeToast(this, "请输入您关心的内容", Toast.LENGTH_SHORT).show();
        } else {
            getPresener().requestSearchResultData(searchKeyword);
        }
    }

    /**
     * 展示搜索历史
     */
    private void doSearchHistory() {
        listHistory = getSearchHistoryList(ucPreferenceUtil.getCustomerServiceSearchHistory());
        // When the history is empty, only the history panel is hidden and any result or empty
        // panel stays as it was; otherwise the history replaces them.
        if(listHistory == null || listHistory.size() == 0){
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        else {
            mEmptyLL.setVisibility(View.GONE);
            mSearchHistoryLL.setVisibility(View.VISIBLE);
            mSearchResultLv.setVisibility(View.GONE);
            customerServiceSearchHistoryAdapter.setData(listHistory);
        }
    }

    /**
     * 获取搜索历史列表
     */
    private List<String> getSearchHistoryList(String strHistory){
        //保持Pref数据使用过程中不会出现null.parseArray，所以做次处理
        strHistory = TextUtils.isEmpty(strHistory)?"[]":strHistory;
        // An empty stored value becomes [] so parsing yields an empty list; a stored two-item JSON
        // array gives a two-element list.
        return JSON.parseArray(strHistory, String.class);
    }

    @Override
    public CustomerServiceSearchPresenter createPresenter() {
        return new CustomerServiceSearchPresenter();
    }

    @Override
    public void updateView(CustomerServiceSearchResultRsp data) {
        // The history is updated on every successful response, even one with no matches, and
        // before the result panels change.
        String strHistory = ucPreferenceUtil.getCustomerServiceSearchHistory();
        List<String> strHistoryList = getSearchHistoryList(strHistory);
        if(strHistoryList != null && !TextUtils.isEmpty(searchKeyword)){
            // Only new keywords are added, and they go at the front; a repeated keyword keeps its
            // old place. Example: with history [b, a], searching c gives [c, b, a], and searching
            // a again leaves [c, b, a].
            if(!strHistoryList.contains(searchKeyword)){
                strHistoryList.add(0,searchKeyword);
                ucPreferenceUtil.setCustomerServiceSearchHistory(JSON.toJSONString(strHistoryList));
            }
        }

        // A null response changes no panel; a null or empty list shows the no-match panel with the
        // keyword quoted in it.
        if (data != null) {
            listResult = data.list;
            if(listResult == null || listResult.size() == 0){
                mEmptyLL.setVisibility(View.VISIBLE);
                mSearchResultLv.setVisibility(View.GONE);
                mSearchHistoryLL.setVisibility(View.GONE);
                mEmptyTv.setText("抱歉,没有找到与“"+searchKeyword+"”相关的问题,尝试简化语句或换个词再试试吧~");
            }
            else{
                mSearchHistoryLL.setVisibility(View.GONE);
                mSearchResultLv.setVisibility(View.VISIBLE);
                mEmptyLL.setVisibility(View.GONE);
                customerServiceSearchResultAdapter.setData(listResult);
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides wrap each super call in tracing hooks, with the start marker
        // before super and the end marker after, so the measured span covers the platform's work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns(); 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The key press is only logged here; the result comes unchanged from super.
        return super.onKeyDown(keyCode, event); 
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
