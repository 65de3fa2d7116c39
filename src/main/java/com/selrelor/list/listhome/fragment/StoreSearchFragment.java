/*
 * Drives the store-search panel shown before results: a flow of hot words, a flow of past store
 * searches, and a suggestion list. History is read from storage into mHistoryKeyword in
 * onActivityCreated and drawn as tappable chips. It is then changed through events registered with
 * EventFactory for clearing, saving and loading hot words. Hot words are pulled from the host's
 * SearchListener when their event arrives, and results go through the Handler so view changes run
 * on its Looper only after checking that the activity is still alive. Tapping a chip forwards its
 * text and word type to the SearchListener and logs analytics events.
 */
package com.selrelor.list.listhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.R;
import com.selrelor.list.listhome.SearchListener;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.listhome.event.EventFactory;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;
import com.selrelor.list.listhome.handler.SearchSuggestionHandler;
import com.selrelor.list.listhome.model.SearchWordHistory;
import com.selrelor.list.tools.SearchWordSpUtil;
import com.jm.android.selrelor.views.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class StoreSearchFragment extends Fragment implements View.OnClickListener,
        EventFactory.EventListener {

    /**
     * Host callback that runs searches and supplies hot words. When it is null, chip taps still
     * log the click event but start no search, and the hot-word event is ignored.
     */
    SearchListener searchListener;

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    FlowLayout mFlowHot, flow_history;
    ListView mSuggestionlistview;
    private View mCleanHistoryBt;

    /**
     * Message codes for handle. Only their distinctness matters; SUGEESTION_SUCCESS is posted
     * after a suggestion request succeeds.
     */
    private static final int SUGEESTION_SUCCESS = 555; // 推荐列表请求成功
    private static final int SUGEESTION_FAILURE = 666; // 推荐列表请求失败
    private static final int HOTWORDS_SUCCESS = 777; // hot_words请求成功
    private static final int HOTWORDS_FAILURE = 888; // hot_words请求失败
    private static final int FAILURE = 333; // 请求失败

    private static final int ERROR = 444;
    /**
     * Replaced on each getSearchHotWords event with the listener's result. HOTWORDS_SUCCESS reads
     * its listData, so it is set before that message is posted.
     */
    SearchHotWordsHandler searchHotWordsHandler;
    /**
     * A fresh handler is created before each suggestion request and passed to SearchApis to be
     * filled.
     */
    SearchSuggestionHandler searchSuggestionHandler = new SearchSuggestionHandler();

    /**
     * Last message read from a suggestion or hot-word handler.
     */
    protected String m_sMessage = "";
    private String searchCount = "";
    /**
     * In-memory copy of the stored store history, newest first. historyStore edits its keyword
     * list in place and writes it back, so it must be loaded in onActivityCreated before a save
     * event arrives.
     */
    private SearchWordHistory mHistoryKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.list.listhome.fragment.StoreSearchFragment", container);
        // Inflated without a parent. initView runs here so the view fields exist before any event
        // or message touches them.
        View view = inflater.inflate(R.layout.ls_fragment_default_search, null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.list.listhome.fragment.StoreSearchFragment");
        return view;
    }

    /**
     * Binds the flows, suggestion list and clear button. Only the clear-history text gets this
     * fragment as its click listener.
     */
    public void initView(View parentView) {
        mFlowHot = (FlowLayout) parentView.findViewById(R.id.flow_hot_search);
        flow_history = (FlowLayout) parentView.findViewById(R.id.flow_history);
        mSuggestionlistview = (ListView) parentView.findViewById(R.id.lv_recommend);
        mCleanHistoryBt = parentView.findViewById(R.id.clear_hostory_btn);
        View clean_history_tv = parentView.findViewById(R.id.tv_clear_history);//初始化删除历史按钮的点击事件
        clean_history_tv.setOnClickListener(this);
        sv_main_view = parentView.findViewById(R.id.sv_main_view);
    }

    private View sv_main_view;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for the three actions handled in onEventResponse. The registration is undone in
        // onDestroyView, so events reach this fragment only while its view exists.
        EventFactory.getInstance().registerListener(getActivity(), this,
                new String[]{
                        "clear_store_history"
                        , "save_store_history"
                        , "getSearchHotWords"});
        mHistoryKeyword = SearchWordSpUtil.getStoreHistory(getActivity());
        initHistoryList();
    }

    /**
     * Bound to the Looper of the thread that creates the fragment. Every message first returns if
     * the activity is finishing or destroyed, so no view of a dead activity is touched.
     */
    Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isActivityFinish()) return;
            switch (msg.what) {
                case ERROR:
                    // Passing 0 items makes setListViewHeightBasedOnChildren compute 0 × 47.5dp =
                    // 0, which collapses the suggestion list to zero height while it keeps its
                    // adapter.
                    setListViewHeightBasedOnChildren(mSuggestionlistview, 0, NetworkUtils2.dip2px(getActivity(), 47.5f));
                    break;
                case SUGEESTION_FAILURE:
                    mSuggestionlistview.setVisibility(View.GONE);
                    break;
                case HOTWORDS_SUCCESS:
                    int listsize = 0;
                    if (searchHotWordsHandler != null && searchHotWordsHandler.listData != null) {
                        listsize = searchHotWordsHandler.listData.size();
                    }
                    // addFlowHot draws index 0 as a heading, so with one entry or none there is no
                    // word to show and the flow is hidden.
                    if (listsize <= 1) {
                        mFlowHot.setVisibility(View.GONE);
                        return;
                    }
                    // Cleared first so that repeated events rebuild the chips instead of appending
                    // duplicates.
                    mFlowHot.removeAllViews();
                    for (int i = 0; i < listsize; i++) {
                        SearchHotWordsHandler.WordList mWordList = searchHotWordsHandler.listData.get(i);
                        addFlowHot(mWordList, mWordList.color_code, i);
                    }
                    // Empty full-width view appended after the chips to add 13.33dp of space below
                    // them.
                    View v = new View(getActivity());
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            NetworkUtils2.dip2px(getActivity(), 13.33f));
                    v.setLayoutParams(params);
                    mFlowHot.addView(v);
                    mFlowHot.setVisibility(View.VISIBLE);
                    Map<String, String> hotParams = new HashMap<String, String>();
                    hotParams.put("source", "店铺");
                    // Logged once per rebuild, separately from the per-chip view events sent in
                    // addFlowHot.
                    AnalyticsTracker.trackSensorsEvent("hotword_view_material", hotParams, getContext());
                    break;
                case HOTWORDS_FAILURE:
                    mFlowHot.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Builds one hot-word chip and logs its impression; an entry with an empty word adds no chip
     * and no event. Index 0 becomes a borderless, right-aligned 42dp heading with its gap on the
     * right. Index 1 drops its left margin so it sits beside that heading. Later chips are
     * 62×26.67dp with 13.33dp left and top margins.
     */
    void addFlowHot(SearchHotWordsHandler.WordList word, String color_code,
                            int i) {
        if (TextUtils.isEmpty(word.word)) return;
        float value = 13.33f;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                NetworkUtils2.dip2px(getActivity(), 62f),
                NetworkUtils2.dip2px(getActivity(), 26.67f));
        params.setMargins(NetworkUtils2.dip2px(getActivity(), value),
                NetworkUtils2.dip2px(getActivity(), value), 0, 0);
        // getHotWord derives the word type from the scheme; a tap passes it as the search type.
        TextView tv = getItemTextView(word.word, params, getHotWord(word.scheme));


        //热搜与文字的间距
        if (i == 0) {
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv.setTextSize(15);
            tv.setBackgroundDrawable(null);
            params.setMargins(0, NetworkUtils2.dip2px(getActivity(), value),
                    NetworkUtils2.dip2px(getActivity(), value), 0);
            params.width = NetworkUtils2.dip2px(getActivity(), 42f);
            params.height = NetworkUtils2.dip2px(getActivity(), 26.67f);
            tv.setLayoutParams(params);
        } else if (i == 1) {
            params.setMargins(0, NetworkUtils2.dip2px(getActivity(), value), 0, 0);
            tv.setLayoutParams(params);
        }
        // A non-empty color_code must be a string Color.parseColor accepts, or it throws. An empty
        // code falls back to the default text color.
        if (!TextUtils.isEmpty(color_code)) {
            tv.setTextColor(Color.parseColor(color_code));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
        mFlowHot.addView(tv);
        Map<String, String> hotParams = new HashMap<String, String>();
        hotParams.put("source", "店铺");
        hotParams.put("search_word_type", getHotWord(word.scheme));
        hotParams.put("material_name", word.word);
        AnalyticsTracker.trackSensorsEvent("view_material", hotParams, getContext());
    }

    /**
     * Takes the value of search_word_type from a scheme query and defaults to "hotword" when the
     * scheme is empty or lacks that name. For example, "x?a=1&search_word_type=brand&b=2" splits
     * on "search_word_type=" to give "brand&b=2", then on "&" to give "brand".
     */
    private String getHotWord(String scheme) {
        String type = "hotword";
        if (!TextUtils.isEmpty(scheme) && scheme.contains("search_word_type")) {
            type = scheme.split("search_word_type=")[1].split("&")[0];
        }
        return type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This does not clear the history directly. It broadcasts clear_store_history, which comes
        // back through onEventResponse to clearHistory.
        if (v.getId() == R.id.tv_clear_history) {
            EventFactory.getInstance().sendNotification(getActivity(), "clear_store_history");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 清除历史
     */
    private void clearHistory() {
        // Both the stored history and the in-memory copy are reset, so the next historyStore
        // writes from the new object rather than the old list.
        SearchWordSpUtil.removeStoreAllHistory(getActivity());
        mHistoryKeyword = new SearchWordHistory("");
        flow_history.removeAllViews();
        hideHistoryView();
    }

    /**
     * 隐藏历史view
     */
    private void hideHistoryView() {
        if (mCleanHistoryBt != null) {
            mCleanHistoryBt.setVisibility(View.GONE);
        }
        if (flow_history != null) {
            flow_history.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the suggestion list as well, so showing history always takes it off screen. Each call
     * logs a history view event, including the refresh in addToFlowLayout.
     */
    private void showHistoryView() {
        if (mSuggestionlistview != null) {
            mSuggestionlistview.setVisibility(View.GONE);
        }
        if (mCleanHistoryBt != null) {
            mCleanHistoryBt.setVisibility(View.VISIBLE);
        }
        if (flow_history != null) {
            flow_history.setVisibility(View.VISIBLE);
        }
        String type = "view_material";
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", "店铺");
        params.put("search_word_type", "historyword");
        AnalyticsTracker.trackSensorsEvent(type, params, getContext());
    }

    private String currKeyword = "";

    /**
     * Returns at once if the activity is gone, and shows the network error instead of sending a
     * request when offline. currKeyword is recorded before the request goes out. On success
     * SUGEESTION_SUCCESS is posted and on error ERROR collapses the list. On failure only the
     * message is kept, so the view stays as it was.
     */
    public void getSearchSuggestion(String key_word) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            currKeyword = key_word;
            searchSuggestionHandler = new SearchSuggestionHandler();
            final List<BaseJsonData> lsSearchSuggestionHandler = new ArrayList<>();
            SearchApis.requestSuggestion(key_word, searchSuggestionHandler, new ApiListener() {
                @Override
                public void onSuccess() {
                    m_sMessage = searchSuggestionHandler.getMessage();
                    if (lsSearchSuggestionHandler.size() > 0) {
                        searchSuggestionHandler = (SearchSuggestionHandler) lsSearchSuggestionHandler.get(0);
                    }
                    Message msg = handle.obtainMessage();
                    msg.what = SUGEESTION_SUCCESS;
                    handle.sendMessage(msg);
                }

                @Override
                public void onFail() {
                    m_sMessage = searchSuggestionHandler.getMessage();
                }

                @Override
                public void onError() {
                    m_sMessage = searchSuggestionHandler.getMessage();
                    handle.sendMessage(handle.obtainMessage(ERROR));
                }
            });
        } else {
            NetworkUtils2.showNetworkError(getActivity());
        }
    }

    /**
     * Rereads storage instead of using mHistoryKeyword, so saves made through historyStore appear.
     * A null result leaves the flow untouched.
     */
    private void initHistoryList() {
        mHistoryKeyword = SearchWordSpUtil.getStoreHistory(getActivity());
        if (mHistoryKeyword != null) {
            addToFlowLayout(flow_history);
        }
    }

    /**
     * 给灵活布局添加段位
     */
    private void addToFlowLayout(FlowLayout flowLayout) {
        // A null keyword list counts as empty and hides the history area. Otherwise the flow is
        // rebuilt from scratch in stored order, with addItem skipping empty words, then a 10dp
        // spacer is added and the area is shown.
        int len = mHistoryKeyword.keyword == null ? 0 : mHistoryKeyword.keyword.size();
        if (len == 0) {// 历史为0，隐藏历史列表
            hideHistoryView();
        } else {// 有历史 ,清除原有列表记录，填充新历史
            flowLayout.removeAllViews();
            for (int i = 0; i < len; i++) {
                addItem(flowLayout, mHistoryKeyword.keyword.get(i));
            }
            View v = new View(getActivity());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    NetworkUtils2.dip2px(getActivity(), 10f));
            v.setLayoutParams(params);
            flowLayout.addView(v);
            showHistoryView();
        }
    }

    /**
     * Makes wrap-width chips 26.67dp high with 13.33dp top and right margins and 5dp side padding.
     * An empty keyword adds nothing.
     */
    private void addItem(FlowLayout flowLayout, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                NetworkUtils2.dip2px(getActivity(), 26.67f));
        params.setMargins(0, NetworkUtils2.dip2px(getActivity(), 13.33f),
                NetworkUtils2.dip2px(getActivity(), 13.33f), 0);
        TextView tv = getItemTextView(keyword, params, "historyword");
        int padding = NetworkUtils2.dip2px(getActivity(), 5f);
        tv.setPadding(padding, 0, padding, 0);
        flowLayout.addView(tv);

    }

    /**
     * @param search_word_type 搜索词类型
     */
    private TextView getItemTextView(final String keyword,
                                     ViewGroup.MarginLayoutParams params, final String search_word_type) {
        // Shared chip factory: text is single-line, capped at 20 ems, ellipsized at the end and at
        // least 60dp wide. The keyword is kept in the tag, which the click handler reads back.
        final TextView tv = new TextView(getActivity());
        tv.setLayoutParams(params);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.ls_rectangle_gray_border);
        tv.setText(keyword);
        tv.setTag(keyword);
        tv.setMaxEms(20);
        tv.setMaxLines(1);
        tv.setMinWidth(NetworkUtils2.dip2px(getActivity(), 60f));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (tv.getTag() != null) {
                    String kw = tv.getTag().toString();
                    // A chip whose text equals this fixed string starts no search. The early
                    // return still closes the click instrumentation and tracking, so enter and
                    // exit stay paired.
                    if ("热搜".equals(kw)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (searchListener != null) {
                        searchListener.search(kw, null, search_word_type);
                    }
                    // Logged whether or not a listener is set, with word and type joined as a
                    // query string such as searchWord=abc&searchWordtype=historyword.
                    AnalyticsTracker.trackEventWithAbTest("click_search_word", "search", System.currentTimeMillis(), "searchWord=" + tv.getTag().toString() + "&searchWordtype=" + search_word_type, null);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return tv;
    }


    /**
     * 为listview重新设置设定高度
     */
    void setListViewHeightBasedOnChildren(ListView listView, int goodsize, int singleHeight) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Sets the height to goodsize × singleHeight instead of measuring children: three items at
        // dip2px(47.5) pixels each give three times that, and 0 items give zero. A list without an
        // adapter keeps its height. The new params are FrameLayout ones, so the list's parent must
        // be a FrameLayout for them to apply.
        if (listAdapter == null) {
            return;
        }

        // 计算视图的高度
        int totalHeight = goodsize * singleHeight;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, totalHeight);
        listView.setLayoutParams(frameParams);
    }

    @Override
    public void onEventResponse(Context context, Intent intent) {
        // Dispatches the three registered actions. The hot-word case only fetches data here and
        // posts HOTWORDS_SUCCESS, which leaves view work to handle and its liveness check. A null
        // result from the listener posts nothing.
        String action = intent.getAction();
        if (action.equals("getSearchHotWords")) {
            if (searchListener != null) {
                searchHotWordsHandler = searchListener.getSearchHotWords();
                if (searchHotWordsHandler != null) {
                    m_sMessage = searchHotWordsHandler.getMessage();
                    handle.obtainMessage(HOTWORDS_SUCCESS).sendToTarget();
                }
            }
        } else if (action.equals("clear_store_history")) {
            clearHistory();
        } else if (action.equals("save_store_history")) {
            // save_store_history carries the searched word in its keyword extra.
            String keyword = intent.getStringExtra("keyword");
            historyStore(keyword);
        }
    }

    //显示初始化时页面view
    public void showInitHistoryView() {
        // Shows hot words and history, then reloads history from storage. If the history turns out
        // empty, addToFlowLayout hides the history area again.
        if (mFlowHot != null) {
            mFlowHot.setVisibility(View.VISIBLE);
        }
        showHistoryView();
        initHistoryList();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selrelor.list.listhome.fragment.StoreSearchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selrelor.list.listhome.fragment.StoreSearchFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 保存历史记录
     */
    private void historyStore(String keyword) {

        // Moves a word to the front without duplicates: history [a, b, c] saving b gives [a, c]
        // after the remove and [b, a, c] after the insert. An empty keyword leaves the list as it
        // is but still writes it. The on-screen flow is not redrawn here; initHistoryList does
        // that.
        if (!TextUtils.isEmpty(keyword)) {
            if (mHistoryKeyword.keyword.contains(keyword)) {
                mHistoryKeyword.keyword.remove(keyword);
            }
            mHistoryKeyword.keyword.add(0, keyword);
        }
        SearchWordSpUtil.saveStoreHistory(getActivity(), mHistoryKeyword);
    }

    /**
     * Joins a keyword and a count with an underscore, so ("abc", "12") gives "abc_12". An empty
     * keyword gives an empty string and drops the count.
     */
    private String combin(String keyword, String count) {
        return TextUtils.isEmpty(keyword) ? "" : keyword + "_" + count;
    }

    /**
     * Reverses combin for words without underscores: "abc_12" gives ["abc", "12"]. Empty input
     * gives null, so callers must check.
     */
    private String[] split(String str) {
        return TextUtils.isEmpty(str) ? null : str.split("_");
    }

    /**
     * A missing or finishing activity counts as finished. On API 17 and above, where
     * Activity.isDestroyed exists, a destroyed activity counts too.
     */
    public boolean isActivityFinish() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            return getActivity().isDestroyed();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered from the activity used at registration, so no event arrives after the views
        // are gone.
        EventFactory.getInstance().unregisterListener(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls bracket the super call in each lifecycle method; keep them in this
        // order around it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reports whether the fragment was visible at pause before the super call runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.list.listhome.fragment.StoreSearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.listhome.fragment.StoreSearchFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reports the visibility hint to two hooks, one before and one after the super call.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public NBSTraceUnit _nbs_trace;
}
