/*
 * Drives the search screen shown before and while a query is typed, with a row of hot-word chips,
 * a row of history chips and a list of suggestions. Hot words and history arrive as broadcast
 * events from EventFactory. Suggestions come from an async request, and each result is passed as a
 * Message to the handler `handle`, which changes the views. A chip or suggestion tap is turned
 * into a keyword, scheme and word type and handed to the SearchListener. Events are registered in
 * onActivityCreated and unregistered in onDestroyView, and searchListener must be set before a
 * suggestion response or hot-word event arrives.
 */
package com.selrelor.list.listhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.R;
import com.selrelor.list.listhome.SearchListener;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.listhome.event.EventFactory;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;
import com.selrelor.list.listhome.handler.SearchSuggestionHandler;
import com.selrelor.list.listhome.model.SearchWordHistory;
import com.selrelor.list.model.SearchSuggestEntity;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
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
public class DefaultSearchFragment extends Fragment implements View.OnClickListener, EventFactory.EventListener {
    public NBSTraceUnit _nbs_trace;
    private View sv_main_view;
    FlowLayout mFlowHot;
    private FlowLayout flow_history;
    private View mCleanHistoryBt;
    /**
     * In-memory copy of the stored search history; its keyword list is newest first because
     * historyStore inserts at index 0.
     */
    private SearchWordHistory mHistoryKeyword;
    /**
     * Message codes for `handle`; each callback or event sends one of these, and handleMessage
     * switches on it.
     */
    private static final int ERROR = 444;
    SearchListener searchListener;
    private String searchCount = "";
    ListView mSuggestionlistview;
    SuggestionWordAdapter suggestionWordAdapter;
    /**
     * Current suggestions; the same list object is handed to SuggestionWordAdapter, so reordering
     * it in statisticsSearchListData reorders the adapter's rows too.
     */
    List<SearchSuggestEntity> listData = new ArrayList<SearchSuggestEntity>();
    SearchHotWordsHandler searchHotWordsHandler;
    /**
     * True when a history keyword was found among the suggestions and moved to the top; reset on
     * every new request and read by handleWordsClick.
     */
    private boolean isFindLocalSearchKey;
    private static final int SUGEESTION_SUCCESS = 555;
    private static final int SUGEESTION_FAILURE = 666;
    private static final int FAILURE = 333;
    private static final int HOTWORDS_SUCCESS = 777;
    private static final int HOTWORDS_FAILURE = 888;
    SearchSuggestionHandler searchSuggestionHandler = new SearchSuggestionHandler();
    protected String m_sMessage = "";
    /**
     * Tab of the current search: 0 picks the first source label in analytics, any other value
     * picks the second.
     */
    int mTabIndex = 0;
    /**
     * Must be called before suggestions or hot words arrive, since handleMessage and
     * onEventResponse rely on this listener for the live keyword and the hot-word data.
     */
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.selrelor.list.listhome.fragment.DefaultSearchFragment",container);
        // Inflating with a null parent means the layout params on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.ls_fragment_default_search, null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.selrelor.list.listhome.fragment.DefaultSearchFragment");
        return view;
    }

    public void initView(View view) {
        mFlowHot = (FlowLayout) view.findViewById(R.id.flow_hot_search);
        flow_history = (FlowLayout) view.findViewById(R.id.flow_history);
        mSuggestionlistview = (ListView) view.findViewById(R.id.lv_recommend);
        mCleanHistoryBt = view.findViewById(R.id.clear_hostory_btn);
        view.findViewById(R.id.tv_clear_history).setOnClickListener(this);
        sv_main_view = view.findViewById(R.id.sv_main_view);
        // Touching the suggestion list closes the soft keyboard; returning false leaves the touch
        // for the list to scroll or click.
        mSuggestionlistview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils2.hideSoftInput(getContext(),v);
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes to the three actions that onEventResponse handles; the matching unregister is
        // in onDestroyView.
        EventFactory.getInstance().registerListener(getActivity(), this , "clear_history" , "save_history" , "getSearchHotWords");
        mHistoryKeyword = SearchWordSpUtil.getHistory(getActivity());
        initHistoryList();
    }

    /**
     * Keyword of the last suggestion request; a response is used only if it still equals the
     * listener's keyword.
     */
    String currKeyword = "";

    @SuppressWarnings("deprecation")
    void addFlowHot(SearchHotWordsHandler.WordList word,int i){
        // Words with empty text get no chip and no view event.
        if(TextUtils.isEmpty(word.word)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(NetworkUtils2.dip2px(getActivity(),62.0f), NetworkUtils2.dip2px(getActivity(),26.67f));
        params.setMargins(NetworkUtils2.dip2px(getActivity(),13.33f), NetworkUtils2.dip2px(getActivity(),13.33f), 0, 0);
        TextView tv =getItemTextView(word.word,params,getHotWord(word.scheme),word.scheme);
        // The chip returned by getItemTextView already has a click listener; for the label it is
        // removed so a tap does nothing.
        if (i==0){
            tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv.setTextSize(15);
            tv.setBackgroundDrawable(null);
            params.setMargins(0, NetworkUtils2.dip2px(getActivity(),13.33f), 0, 0);
            params.width=NetworkUtils2.dip2px(getActivity(),42.0f);
            params.height=NetworkUtils2.dip2px(getActivity(),26.67f);
            tv.setLayoutParams(params);
            tv.setOnClickListener(null);
        }else {
            params.setMargins(NetworkUtils2.dip2px(getActivity(),13.33f), NetworkUtils2.dip2px(getActivity(),13.33f), 0, 0);
            params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(params);
            tv.setBackgroundDrawable(getShape(word.color_code));
        }
        // The word's own colour is used for the text when given, matching the stroke that getShape
        // draws; otherwise the default dark grey.
        if(!TextUtils.isEmpty(word.color_code)){
            tv.setTextColor(Color.parseColor(word.color_code));
        }else {
            tv.setTextColor(Color.parseColor("#333333"));
        }
        mFlowHot.addView(tv);
        Map<String, String> hotParams = new HashMap<>();
        hotParams.put("source", "商品");
        hotParams.put("search_word_type", getHotWord(word.scheme));
        hotParams.put("material_name", word.word);
        AnalyticsTracker.trackSensorsEvent("view_material", hotParams, getContext());
    }
    private String getHotWord(String scheme) {
        String type = "hotword";
        if(!TextUtils.isEmpty(scheme) && scheme.contains("search_word_type")) {
            String[] split=scheme.split("search_word_type=");
            if (split.length>1){
                String[] split2=split[1].split("&");
                if (split2.length>0){
                    type=split2[0];
                }
            }
        }
        return type;
    }
    /**
     * White rectangle with 5px corners and a 1px border in color_code, or light grey when
     * color_code is empty.
     */
    private static GradientDrawable getShape(String color_code) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(5);
        drawable.setColor(Color.parseColor("#ffffff"));
        if(!TextUtils.isEmpty(color_code)){
            drawable.setStroke(1, Color.parseColor(color_code));
        }else {
            drawable.setStroke(1, Color.parseColor("#D1D1D1"));
        }
        return drawable;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        // Clearing goes through the event bus, so the real work happens in onEventResponse when
        // "clear_history" comes back.
        if (i == R.id.tv_clear_history) {
            EventFactory.getInstance().sendNotification(getActivity(), "clear_history");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Deletes stored history, replaces the cached history with a new empty SearchWordHistory, and
     * removes and hides the history chips.
     */
    private void clearHistory() {
        SearchWordSpUtil.removeAllHistory(getActivity());
        mHistoryKeyword = new SearchWordHistory("");
        flow_history.removeAllViews();
        hideHistoryView();
    }

    void hideHistoryView() {
        if (mCleanHistoryBt != null) {
            mCleanHistoryBt.setVisibility(View.GONE);
        }
        if (flow_history != null) {
            flow_history.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the history block and hides the suggestion list, since the two share the screen; each
     * call logs a history view_material event.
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
        Map<String, String> params = new HashMap<>();
        params.put("source", "商品");
        params.put("search_word_type", "historyword");
        AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
    }

    /**
     * Starts an async suggestion request for keyword and records the tab type. It returns without
     * requesting when the activity is gone or finishing, or when there is no network, in which
     * case an error tip is shown. A fresh SearchSuggestionHandler is created each call, and the
     * callbacks read its message and post a code to `handle`.
     */
    public void getSearchSuggestion(String keyword,int type) {
        // Reset first so a pinned-history flag from an earlier keyword does not leak into this
        // request's clicks.
        isFindLocalSearchKey = false;
        mTabIndex = type;
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            NetworkUtils2.showNetworkErrorTip(getActivity());
            return;
        } else {
            // Stored before the request so handleMessage can drop responses for a keyword the user
            // has since changed.
            currKeyword = keyword;
            searchSuggestionHandler = new SearchSuggestionHandler();
            final List<BaseJsonData> lsSearchSuggestionHandler = new ArrayList<BaseJsonData>();
            SearchApis.requestSuggestion(keyword, searchSuggestionHandler, new ApiListener() {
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
                    handle.sendMessage(handle.obtainMessage(SUGEESTION_FAILURE));
                }

                @Override
                public void onError() {
                    m_sMessage = searchSuggestionHandler.getMessage();
                    handle.sendMessage(handle.obtainMessage(ERROR));
                }
            });
        }
    }


    /**
     * Looks for the first history entry that starts with the typed text, ignoring case, and if
     * found pins the matching suggestion. For example history ["Lipstick","mask"] with "li" picks
     * "Lipstick"; "ma" picks "mask"; "x" finds none and nothing changes.
     */
    void processSearchListData(String currKeyword) {
        List<String> list = mHistoryKeyword.keyword;
        String key = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                key = list.get(i);
                if (key.toLowerCase().startsWith(currKeyword.toLowerCase())) {
                    break;
                }
                // Cleared on each miss so key stays null when no entry matches by the end of the
                // loop.
                key = null;
            }
        }
        if (key != null) {
            statisticsSearchListData(key);
        }
    }

    /**
     * Moves the suggestion whose search_value equals keyword exactly, case included, to index 0.
     * For example ["lip balm","Lipstick"] with "Lipstick" becomes ["Lipstick","lip balm"]. It then
     * logs the stick view event and sets isFindLocalSearchKey; with no exact match the list is
     * left as is.
     */
    private void statisticsSearchListData(String keyword) {
        SearchSuggestEntity searchData = null;
        int index = -1;
        SearchSuggestEntity data = null;
        for (int i = 0; i < listData.size(); i++) {
            data = listData.get(i);
            if (data.search_value.equals(keyword)) {
                searchData = data;
                index = i;
                break;
            }
        }
        if (searchData != null) {
            listData.remove(index);
            listData.add(0, searchData);
            AnalyticsTracker.trackSensorsEventWithoutLastUrl("suggest_stick_view_material", null,
                    getContext());
            isFindLocalSearchKey = true;
        }
    }

    /**
     * Reloads history from storage each time, so entries saved by historyStore appear on the next
     * call.
     */
    private void initHistoryList() {
        mHistoryKeyword = SearchWordSpUtil.getHistory(getActivity());
        if (mHistoryKeyword != null) {
            addToFlowLayout(flow_history);
        }
    }

    /**
     * Rebuilds the history chips from mHistoryKeyword; with no keywords it only hides the block.
     * Otherwise it adds one chip per keyword and a full-width 10dp spacer at the end, then shows
     * the block.
     */
    private void addToFlowLayout(FlowLayout flowLayout) {
        int len = 0;
        if (mHistoryKeyword.keyword == null) {
            len = 0;
        } else {
            len = mHistoryKeyword.keyword.size();

        }

        if (len == 0) {
            hideHistoryView();
        } else {
            flowLayout.removeAllViews();
            for (int i = 0; i < len; i++) {
                addItem(flowLayout, mHistoryKeyword.keyword.get(i));
            }
            View view = new View(getActivity());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils2.dip2px(getActivity(),10));
            view.setLayoutParams(params);
            flowLayout.addView(view);

            showHistoryView();
        }
    }

    /**
     * Empty names get no chip. The 5dp side padding overrides the 2dp that getItemTextView sets,
     * and the right margin spaces history chips apart.
     */
    private void addItem(FlowLayout flowLayout, String itemName) {
        if(TextUtils.isEmpty(itemName)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, NetworkUtils2.dip2px(getActivity(),26.67f));
        params.setMargins(0, NetworkUtils2.dip2px(getActivity(),13.33f), NetworkUtils2.dip2px(getActivity(),13.33f), 0);
        TextView tv =  getItemTextView(itemName,params, "historyword",null);
        int padding = NetworkUtils2.dip2px(getActivity(),5f);
        tv.setPadding(padding, 0, padding, 0);
        flowLayout.addView(tv);
    }

    /**
     * Builds a one-line chip of at most 20 ems, ellipsized at the end, with the text also kept in
     * its tag. A tap sends the tag text, scheme and word type to the listener, then logs a click
     * event whose name and fields depend on the type. Types other than historyword and hotword
     * only search, with no event from this method.
     */
    private TextView getItemTextView(String itemName,ViewGroup.MarginLayoutParams params,final String searchWordtype,final String scheme){
        final TextView tv = new TextView(getActivity());
        tv.setLayoutParams(params);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.ls_rectangle_gray_border);
        tv.setText(itemName);
        tv.setTag(itemName);
        tv.setMaxEms(20);
        tv.setMaxLines(1);
        tv.setMinWidth(NetworkUtils2.dip2px(getActivity(),60.0f));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(NetworkUtils2.dip2px(getActivity(),2f), 0, NetworkUtils2.dip2px(getActivity(),2f), 0);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(tv.getTag() != null){
                    String keyword = tv.getTag().toString();
                    if (searchListener != null) {
                        searchListener.search(keyword, scheme, searchWordtype);
                    }
                    if("historyword".equals(searchWordtype)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("source", "商品");
                        params.put("material_name", keyword);
                        if(!TextUtils.isEmpty(scheme)) {
                            params.put("scheme", scheme);
                        }
                        params.put("search_word_type", searchWordtype);
                        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                    } else if("hotword".equals(searchWordtype)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("source", mTabIndex == 0 ? "商品" : "店铺");
                        params.put("hot_word", keyword);
                        if(!TextUtils.isEmpty(scheme)) {
                            params.put("scheme", scheme);
                        }
                        AnalyticsTracker.trackSensorsEvent("hotword_click_material", params, getContext());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return tv;
    }

    /**
     * Sets the list height to height * goodsize, so each row is assumed to have the same fixed
     * height. For example 5 rows at about 95px (47.5dp on a 2x screen) gives about 475px, and 0
     * collapses the list. With no adapter nothing changes.
     */
    void setListViewHeightBasedOnChildren(ListView listView, int goodsize, int height) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Height is the fixed item height times the number of items
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height * goodsize));

    }

    /**
     * Receives every result code and changes the views in handleMessage rather than in the network
     * callbacks; all work is skipped once the activity is finishing or gone.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isActivityFinish()) {
                return;
            }
            switch (msg.what) {
                case ERROR:
                    // An error collapses the suggestion list to zero height instead of hiding it.
                    setListViewHeightBasedOnChildren(mSuggestionlistview,0, NetworkUtils2.dip2px(getActivity(), 47.5f));
                    break;
                case SUGEESTION_SUCCESS:
                    // A response for an older keyword is dropped here, and empty results leave the
                    // screen as it was.
                    if (currKeyword.equals(searchListener.getKeyword())) {
                        listData = searchSuggestionHandler.listData;
                        if (listData != null && listData.size() != 0) {
                            // The pinned history match is moved to the top before the adapter is
                            // built, so it shows first.
                            processSearchListData(currKeyword);
                            suggestionWordAdapter = new SuggestionWordAdapter(listData, getActivity());
                            mSuggestionlistview.setAdapter(suggestionWordAdapter);
                            hideHistoryView();
                            mFlowHot.setVisibility(View.GONE);
                            mSuggestionlistview.setVisibility(View.VISIBLE);
                            AnalyticsTracker.trackSensorsEvent("suggest_view_material", null, getContext());
                            setListViewHeightBasedOnChildren(mSuggestionlistview,listData.size(), NetworkUtils2.dip2px(getActivity(), 47.5f));
                        }

                    }
                    break;
                case SUGEESTION_FAILURE:
                    mSuggestionlistview.setVisibility(View.GONE);
                    break;
                case HOTWORDS_SUCCESS:
                    int l = 0;
                    if (searchHotWordsHandler != null && searchHotWordsHandler.listData != null) {
                        l = searchHotWordsHandler.listData.size();
                    }

                    // Needs more than one word because position 0 becomes a label in addFlowHot; a
                    // single word would show only the label, so the row is hidden.
                    if (l > 1) {
                        mFlowHot.removeAllViews();
                        SearchHotWordsHandler.WordList mWordList = null;
                        for (int i = 0; i < l; i++) {
                            mWordList = searchHotWordsHandler.listData.get(i);
                            addFlowHot(mWordList,i);
                        }
                        // A full-width spacer at the end of the row.
                        View view = new View(getActivity());
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  NetworkUtils2.dip2px(getActivity(),13.33f));
                        view.setLayoutParams(params);
                        mFlowHot.addView(view);
                        mFlowHot.setVisibility(View.VISIBLE);
                        Map<String, String> hotParams = new HashMap<>();
                        hotParams.put("source", "商品");
                        AnalyticsTracker.trackSensorsEvent("hotword_view_material", hotParams, getContext());
                    } else {
                        mFlowHot.setVisibility(View.GONE);
                    }
                    break;
                case HOTWORDS_FAILURE:
                    mFlowHot.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Handles the three registered broadcast actions. "getSearchHotWords" pulls ready-made data
     * from the listener and posts HOTWORDS_SUCCESS, doing nothing if either is null.
     * "clear_history" wipes history. "save_history" stores the keyword extra and then asks for a
     * new default search key.
     */
    @Override
    public void onEventResponse(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("getSearchHotWords")) {
            if (searchListener != null) {
                searchHotWordsHandler = searchListener.getSearchHotWords();
                if (searchHotWordsHandler != null) {
                    m_sMessage = searchHotWordsHandler.getMessage();
                    handle.obtainMessage(HOTWORDS_SUCCESS).sendToTarget();
                }
            }
        } else if (action.equals("clear_history")) {
            clearHistory();
        } else if (action.equals("save_history")) {
            String keyword = intent.getStringExtra("keyword");
            historyStore(keyword);
            SearchDefaultKeyUtils.getSearchDefaultKeyFromNet();
        }

    }
    /**
     * Returns to the initial state: hot words shown, history rebuilt from storage, suggestion list
     * hidden by showHistoryView.
     */
    public void showInitHistoryView() {
        if (mFlowHot != null) {
            mFlowHot.setVisibility(View.VISIBLE);
        }
        showHistoryView();
        initHistoryList();
    }

    public void hideSuggestionlistview() {
        if (mSuggestionlistview != null) {
            mSuggestionlistview.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the suggestion list it is given; it reuses row views through a
     * SuggestWordViewHolder kept in each view's tag.
     */
    class SuggestionWordAdapter extends BaseAdapter {
        List<SearchSuggestEntity> listData;
        LayoutInflater inflater;

        public SuggestionWordAdapter(List<SearchSuggestEntity> listDatas, Context context) {
            listData = listDatas;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions and a null list give null instead of throwing.
            return listData != null && listData.size() > position ? listData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestWordViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ls_search_word_item, null);
                viewHolder = new SuggestWordViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SuggestWordViewHolder) convertView.getTag();
            }
            viewHolder.bindView(listData.get(position));
            return convertView;
        }
    }

    /**
     * Holds the views of one suggestion row and handles taps on the text, the row and up to three
     * property labels.
     */
    @NBSInstrumented
    private class SuggestWordViewHolder implements View.OnClickListener {
        private View holderView;
        private TextView mSuggestKey;
        private TextView mSuggestKeyPro1;
        private TextView mSuggestKeyPro2;
        private TextView mSuggestKeyPro3;
        private ImageView mIcon;
        private RelativeLayout mItem;
        private SearchSuggestEntity entity;

        public SuggestWordViewHolder(View view) {
            holderView = view;
            mSuggestKey = (TextView) holderView.findViewById(R.id.text);
            mSuggestKeyPro1 = (TextView) holderView.findViewById(R.id.text_property1);
            mSuggestKeyPro2 = (TextView) holderView.findViewById(R.id.text_property2);
            mSuggestKeyPro3 = (TextView) holderView.findViewById(R.id.text_property3);
            mIcon = (ImageView) holderView.findViewById(R.id.image);
            mItem = (RelativeLayout) holderView.findViewById(R.id.view);
            mIcon.setBackgroundResource(R.drawable.search_recommend);
        }

        /**
         * Bound again each time the row is reused, so entity always matches the text shown, and
         * taps see the current entity.
         */
        public void bindView(SearchSuggestEntity key) {
            entity = key;
            mSuggestKey.setOnClickListener(this);
            mSuggestKeyPro1.setOnClickListener(this);
            mSuggestKeyPro2.setOnClickListener(this);
            mSuggestKeyPro3.setOnClickListener(this);
            mItem.setOnClickListener(this);
            hideShowPropertyView(key.properties);
            mSuggestKey.setText(key.search_value);
        }

        /**
         * Shows one property view per property, up to three. Any shown property logs an
         * attribute-word view_material event each time a row is bound.
         */
        public void hideShowPropertyView(List<SearchSuggestEntity.Property> properties) {
            int len = properties == null ? 0 : properties.size();
            switch (len) {
                case 0:
                    mSuggestKeyPro1.setVisibility(View.GONE);
                    mSuggestKeyPro2.setVisibility(View.GONE);
                    mSuggestKeyPro3.setVisibility(View.GONE);
                    break;
                case 1:
                    mSuggestKeyPro1.setVisibility(View.VISIBLE);
                    mSuggestKeyPro2.setVisibility(View.GONE);
                    mSuggestKeyPro3.setVisibility(View.GONE);
                    mSuggestKeyPro1.setText(properties.get(0).property);
                    break;
                case 2:
                    mSuggestKeyPro1.setVisibility(View.VISIBLE);
                    mSuggestKeyPro2.setVisibility(View.VISIBLE);
                    mSuggestKeyPro3.setVisibility(View.GONE);
                    // Properties are shown in reverse order: with two, the first view shows the
                    // last property. More than three properties show the first three, as with
                    // three.
                    mSuggestKeyPro1.setText(properties.get(1).property);
                    mSuggestKeyPro2.setText(properties.get(0).property);
                    break;
                case 3:
                default:
                    mSuggestKeyPro1.setVisibility(View.VISIBLE);
                    mSuggestKeyPro2.setVisibility(View.VISIBLE);
                    mSuggestKeyPro3.setVisibility(View.VISIBLE);
                    mSuggestKeyPro1.setText(properties.get(2).property);
                    mSuggestKeyPro2.setText(properties.get(1).property);
                    mSuggestKeyPro3.setText(properties.get(0).property);
                    break;
            }
            if(len > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("search_word_type", "attrword");
                AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
            }
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            StringBuilder keyword = new StringBuilder(mSuggestKey.getText().toString()).append(" ");
            String scheme = null;
            String type = "connectword";
            // Views show properties in reverse order, so the scheme index is mirrored.
            int len = entity.properties == null ? 0 : Math.min(entity.properties.size(), 3);
            if (id
                    == R.id.text_property1) {
                keyword.append(mSuggestKeyPro1.getText().toString());
                scheme = entity.getPropertyScheme(len - 1);
                type = "attrword";
            } else if (id
                    == R.id.text_property2) {
                keyword.append(mSuggestKeyPro2.getText().toString());
                scheme = entity.getPropertyScheme(len - 2);
                type = "attrword";
            } else if (id
                    == R.id.text_property3) {
                keyword.append(mSuggestKeyPro3.getText().toString());
                scheme = entity.getPropertyScheme(len - 3);
                type = "attrword";
            }
            handleWordsClick(keyword.toString().trim(), scheme, type);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Sends the tapped suggestion to the listener; the stick click event is logged only when the
     * current list had a pinned history match. Without a listener nothing happens.
     */
    private void handleWordsClick(String keyword,String scheme, String type) {
        if(searchListener != null) {
            Map<String, String> params = new HashMap<>();
            params.put("suggest_word", keyword);
            params.put("source", mTabIndex == 0 ? "商品" : "店铺");
            if(isFindLocalSearchKey) {
                AnalyticsTracker.trackSensorsEvent("suggest_stick_click_material", params, getContext());
            }
            searchListener.search(keyword,scheme , type);
        }
    }

    /**
     * Moves keyword to the front of history, removing an earlier copy so each keyword appears
     * once, then saves the whole history. An empty keyword adds nothing but the history is still
     * saved. The history chips are not rebuilt here; initHistoryList does that later.
     */
    private void historyStore(String keyword) {
        if(!TextUtils.isEmpty(keyword)) {
            if(mHistoryKeyword.keyword.contains(keyword)) {
                mHistoryKeyword.keyword.remove(keyword);
            }
            mHistoryKeyword.keyword.add(0, keyword);
        }
        SearchWordSpUtil.store(getActivity(),mHistoryKeyword);
    }

    /**
     * True when there is no activity or it is finishing; on API 17 and later, where
     * Activity.isDestroyed exists, a destroyed activity also counts.
     */
    public boolean isActivityFinish() {
        boolean result = true;
        if (getActivity() == null) {
            result = true;
        } else if (getActivity().isFinishing()) {
            result = true;
        } else if (Build.VERSION.SDK_INT > 16) {
            result = getActivity().isDestroyed();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventFactory.getInstance().unregisterListener(getActivity(), this);
    }

    /**
     * This and the lifecycle overrides below call super between the NBS and Sensors Analytics
     * tracking hooks and add no other behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.selrelor.list.listhome.fragment.DefaultSearchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.selrelor.list.listhome.fragment.DefaultSearchFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.selrelor.list.listhome.fragment.DefaultSearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.selrelor.list.listhome.fragment.DefaultSearchFragment");
    }
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
